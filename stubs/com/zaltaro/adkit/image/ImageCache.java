// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.util.HashMap;

/**
 * Images by URL: in memory once loaded, from the cache folder (the file named after the URL's last
 * segment plus "_pic") otherwise. Nothing is downloaded.
 */
public class ImageCache {
	private final HashMap<String, Bitmap> memory = new HashMap<String, Bitmap>();
	private final String dir;

	public ImageCache(Context context) {
		dir = context.getCacheDir() + File.separator;
	}

	public String getDir() {
		return dir;
	}

	public synchronized Bitmap getCached(ImageKey key) {
		return memory.get(key.url);
	}

	public Bitmap load(ImageKey key) {
		String filename = key.url.substring(key.url.lastIndexOf("/") + 1);
		Bitmap bitmap = BitmapFactory.decodeFile(dir + filename + "_pic");
		if (bitmap != null) {
			synchronized (this) {
				memory.put(key.url, bitmap);
			}
		}
		return bitmap;
	}
}
