// Stand-in for the Umeng analytics SDK: no analytics service is here, so nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

	public static void onResume(Context context) {
	}

	public static void onPause(Context context) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	/** No online config is served here, so every parameter holds no value. */
	public static String getConfigParams(Context context, String key) {
		return "";
	}
}
