/*
 * Builds the page-indicator bitmap off the main thread from point_normal.png and
 * point_selected.png with the value 20. It then sends the bitmap as a message's obj to the given
 * handler, which applies it on its own thread.
 */
package com.zaltaro.adkit;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

class PointImageThread extends Thread {
	final InsertADActivity activity;
	private final int width;
	private final int height;
	private final Context context;
	private final Handler handler;

	PointImageThread(InsertADActivity activity, int width, int height, Context context, Handler handler) {
		this.activity = activity;
		this.width = width;
		this.height = height;
		this.context = context;
		this.handler = handler;
	}

	@Override
	public void run() {
		Bitmap bit = activity.createPointBitmap(width, height, context, "point_normal.png", "point_selected.png", 20);
		Message msg = new Message();
		msg.obj = bit;
		handler.sendMessage(msg);
	}
}
