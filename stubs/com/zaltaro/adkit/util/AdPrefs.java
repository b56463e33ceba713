// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.content.Context;
import android.content.SharedPreferences;

/** The kit's preference store and its keys. */
public class AdPrefs {
	public static final String SWITCH_ON = "switch_on";
	public static final String OPEN_TYPES = "open_types";
	public static final String CONFIG_TEXT = "config_text";
	public static final String CONFIG_EXTRA = "config_extra";
	public static final String LAST_OPEN_TIME = "last_open_time";
	public static final String LAST_UPDATE_HOUR = "last_update_hour";
	public static final String LAST_REQUEST_TIME = "last_request_time";
	public static final String NEED_REFRESH = "need_refresh";
	public static final String KEY_SHOWN = "shown";
	public static final String KEY_LAST_TIME = "last_time";
	public static final String KEY_PAGE = "page";
	public static final String KEY_PAGE_VIEWS = "page_views";

	public static SharedPreferences get(Context context) {
		return context.getSharedPreferences("adkit", Context.MODE_PRIVATE);
	}
}
