// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.Context;
import android.content.Intent;

/** Intents to the kit's download service, which is not here, so nothing is sent. */
public class AdIntents {
	public static final String DOWNLOAD = "com.zaltaro.adkit.DOWNLOAD";

	public static void send(Context context, Intent intent, String action) {
	}
}
