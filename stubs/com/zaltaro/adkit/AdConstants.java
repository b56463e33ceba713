// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;

import com.zaltaro.adkit.data.AdItem;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class AdConstants {
	public static final String DOWNLOAD_PREFS = "adkit_download";
	public static final String DOWNLOAD_FROM_PREFS = "adkit_download_from";
	public static final String AD_PREFS_PREFIX = "adkit_ad_";
	public static final String CURRENT_AD_ID = "current_ad_id";
	public static final String KEY_PROGRESS = "progress";
	public static final String KEY_URL = "url";
	public static final String KEY_PACKAGE = "package";
	public static final String EXTRA_STATUS = "status";
	/** The ads waiting for download. */
	public static Queue<AdItem> DOWNLOAD_QUEUE = new ConcurrentLinkedQueue<AdItem>();

	public static void applyBigPicture(Context context, Notification notification, Bitmap picture) {
		notification.largeIcon = picture;
	}
}
