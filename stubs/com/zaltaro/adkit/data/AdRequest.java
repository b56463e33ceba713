// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

import android.content.Context;

import java.util.HashMap;

/** Requests to the ad server. No ad service is here, so each one answers at once with an error. */
public class AdRequest {
	public static final String AD_LIST = "ad_list";
	public static final String AD_URL = "ad_url";
	public static final String UPDATE_URL = "update_url";

	public static void send(Context context, String url, HashMap params, RequestCallback callback) {
		request(context, url, params, callback);
	}

	public static void send(Context context, int type, int page, String url, HashMap params, RequestCallback callback) {
		request(context, url, params, callback);
	}

	public static void request(Object sender, String url, HashMap params, RequestCallback callback) {
		callback.onResult(new ErrorResult("no ad service is here"));
	}
}
