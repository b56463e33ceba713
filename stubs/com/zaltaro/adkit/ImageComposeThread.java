// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.Context;
import android.os.Message;

/** Builds the page-indicator bitmap off the main thread and hands it to the callback. */
class ImageComposeThread extends Thread {
	private final AdDialog dialog;
	private final int count;
	private final int index;
	private final Context context;
	private final ImageComposeCallback callback;

	ImageComposeThread(AdDialog dialog, int count, int index, Context context, ImageComposeCallback callback) {
		this.dialog = dialog;
		this.count = count;
		this.index = index;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void run() {
		Message msg = callback.obtainMessage();
		msg.obj = dialog.composeBitmap(count, index, context, "point_normal.png", "point_selected.png", 20);
		callback.sendMessage(msg);
	}
}
