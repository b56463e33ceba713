/*
 * Handler that sets the Bitmap carried in each message's obj onto its ImageView, so a worker
 * thread can hand a finished bitmap to the view's thread.
 */
package com.zaltaro.adkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

class ImageViewHandler extends Handler {
	final InsertADActivity activity;
	private final ImageView imageView;

	ImageViewHandler(InsertADActivity activity, ImageView view) {
		this.activity = activity;
		this.imageView = view;
	}

	@Override
	public void handleMessage(Message msg) {
		imageView.setImageBitmap((Bitmap) msg.obj);
	}
}
