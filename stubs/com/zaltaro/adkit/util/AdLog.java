// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.util.Log;

public class AdLog {
	private static final String TAG = "adkit";

	public static void info(String message) {
		Log.i(TAG, message);
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}
}
