/*
 * Queue task whose execute loads the bitmap for its key from the activity's image cache and then
 * sends an empty message. ImageDisplayHandler applies the result, and the bitmap field is the
 * hand-off between the two.
 */
package com.zaltaro.adkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.zaltaro.adkit.image.ImageKey;
import com.zaltaro.adkit.image.ImageTask;

class ImageLoadTask extends ImageTask {
	final InsertADActivity activity;
	private final ImageKey key;
	Bitmap bitmap = null;
	Handler handler;

	ImageLoadTask(InsertADActivity activity, String hash, ImageKey key, View view, String imageUrl, boolean isDefault, ImageOptionsCallback callback) {
		super(hash);
		this.activity = activity;
		this.key = key;

		// The handler is built in the constructor, so it binds to the looper of the thread that
		// creates the task.
		handler = new ImageDisplayHandler(this, view, imageUrl, isDefault, callback);
	}

	@Override
	public void execute() {
		bitmap = activity.imageCache.load(key);
		handler.sendMessage(new Message());
	}
}
