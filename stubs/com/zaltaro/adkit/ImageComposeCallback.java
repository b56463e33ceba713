// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/** Shows the bitmap sent in obj. */
class ImageComposeCallback extends Handler {
	private final ImageView imageView;

	ImageComposeCallback(AdDialog dialog, ImageView imageView) {
		this.imageView = imageView;
	}

	@Override
	public void handleMessage(Message msg) {
		imageView.setImageBitmap((Bitmap) msg.obj);
	}
}
