// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.content.Context;

import com.zaltaro.adkit.data.AdItem;

/** Ad statistics would go to the ad server; none is here, so nothing is reported. */
public class AdStatistics {

	public static AdStatistics getInstance(Context context, int from) {
		return new AdStatistics();
	}

	public void report(AdItem item) {
	}
}
