/*
 * Handler that finishes an image load on its own thread. After ImageLoadTask stores the bitmap and
 * sends a message, it draws that bitmap into the target ImageView. If the load gave null and
 * defaults are allowed, it draws the asset img_bg.png instead. It then reports the decoded bounds
 * to an optional callback.
 */
package com.zaltaro.adkit;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.zaltaro.adkit.util.AssetFiles;

class ImageDisplayHandler extends Handler {
	final ImageLoadTask task;
	private final View view;
	private final String imageUrl;
	private final boolean isDefault;
	private final ImageOptionsCallback callback;

	ImageDisplayHandler(ImageLoadTask task, View view, String imageUrl, boolean isDefault, ImageOptionsCallback callback) {
		this.task = task;
		this.view = view;
		this.imageUrl = imageUrl;
		this.isDefault = isDefault;
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if (view instanceof ImageView) {
			// The tag holds the URL the view currently wants. If the view was given another URL
			// after this load was queued, the result is dropped.
			if (imageUrl.equals(view.getTag())) {
				// The fallback is used only when the load produced nothing and the caller allowed
				// a default; otherwise a null bitmap clears the view.
				if (task.bitmap == null && isDefault) {
					task.bitmap = AssetFiles.loadBitmap(task.activity, "img_bg.png");
				}
				((ImageView) view).setImageBitmap(task.bitmap);
				((ImageView) view).setBackgroundDrawable(null);
				if (task.activity.imageCache != null && callback != null) {
					BitmapFactory.Options options = new BitmapFactory.Options();
					// 设定只解析图片的幅度到opts变量中。
					options.inJustDecodeBounds = true;
					// Reads only the size of the cached file named after the URL's last segment
					// plus _pic; a zero size means nothing was decoded and the callback is
					// skipped.
					String filename = imageUrl.substring(imageUrl.lastIndexOf("/") + 1);
					BitmapFactory.decodeFile(task.activity.imageCache.getDir() + filename + "_pic", options);
					if (options.outHeight != 0 && options.outWidth != 0) {
						callback.onBounds(options);
					}
				}
			}
		}
	}
}
