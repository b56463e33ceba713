// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.Context;

/** Kit updates would come from the ad server; none is here, so there is never an update. */
public class KitUpdater {

	public static void checkUpdate(Context context) {
	}
}
