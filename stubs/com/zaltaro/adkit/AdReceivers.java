// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The kit's receivers; the one shown here has no ad to show. */
public class AdReceivers extends BroadcastReceiver {
	public static final String ACTION_SHOW = "com.zaltaro.adkit.SHOW";

	public static Class<?> of(String name) {
		return AdReceivers.class;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
	}
}
