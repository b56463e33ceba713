// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.zaltaro.adkit.image.ImageKey;
import com.zaltaro.adkit.image.ImageTask;
import com.zaltaro.adkit.util.AssetFiles;

/** Loads an image from the cache and shows it on the main thread, if the view still wants it. */
class BaseImageLoadTask extends ImageTask {
	private final BaseActivity activity;
	private final ImageKey key;
	private final View view;
	private final String imageUrl;
	private final boolean isDefault;

	BaseImageLoadTask(BaseActivity activity, String hash, ImageKey key, View view, String imageUrl,
			boolean isDefault, ImageOptionsCallback callback) {
		super(hash);
		this.activity = activity;
		this.key = key;
		this.view = view;
		this.imageUrl = imageUrl;
		this.isDefault = isDefault;
	}

	@Override
	public void execute() {
		Bitmap loaded = activity.imageCache.load(key);
		if (loaded == null && isDefault) {
			loaded = AssetFiles.loadBitmap(activity.context, "img_bg.png");
		}
		final Bitmap bitmap = loaded;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (imageUrl.equals(view.getTag())) {
					((ImageView) view).setImageBitmap(bitmap);
				}
			}
		});
	}
}
