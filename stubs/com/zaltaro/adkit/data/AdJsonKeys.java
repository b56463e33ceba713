// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The keys of the saved ad list, and the parser that reads it back. */
public class AdJsonKeys {
	public static final String KEY_ID = "id";
	public static final String KEY_NAME = "name";
	public static final String KEY_ICON = "icon";
	public static final String KEY_URL = "url";
	public static final String KEY_PACKAGE = "package";
	public static final String KEY_SUMMARY = "summary";
	public static final String KEY_DETAIL = "detail";
	public static final String KEY_LIST = "list";
	public static final String KEY_TOTAL = "total";

	/** Reads back what BaseActivity.saveAdList wrote. */
	public Object parse(Context context, String data) throws JSONException {
		JSONObject content = new JSONObject(data);
		JSONArray list = content.getJSONArray(KEY_LIST);
		AdData adData = new AdData();
		adData.items = new AdItem[list.length()];
		for (int i = 0; i < list.length(); i++) {
			JSONObject ad = list.getJSONObject(i);
			AdItem item = new AdItem();
			item.id = ad.optString(KEY_ID, null);
			item.name = ad.optString(KEY_NAME, null);
			item.title = item.name;
			item.icon = ad.optString(KEY_ICON, null);
			item.url = ad.optString(KEY_URL, null);
			item.packageName = ad.optString(KEY_PACKAGE, null);
			item.summary = ad.optString(KEY_SUMMARY, null);
			item.detail = ad.optString(KEY_DETAIL, null);
			adData.items[i] = item;
		}
		adData.total = content.optInt(KEY_TOTAL, adData.items.length);
		adData.fetched = adData.items.length;
		return adData;
	}
}
