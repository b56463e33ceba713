// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

public interface RequestCallback {
	void onResult(Object res);
}
