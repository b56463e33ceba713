// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

public class KitInfo {

	public static String getVersion() {
		return "stand-in";
	}
}
