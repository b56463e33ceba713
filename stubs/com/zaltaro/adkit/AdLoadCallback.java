// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.ErrorResult;
import com.zaltaro.adkit.data.RequestCallback;

/** Takes a loaded ad list into the dialog, or shows the error. */
class AdLoadCallback implements RequestCallback {
	private final AdDialog dialog;

	AdLoadCallback(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onResult(Object res) {
		if (res instanceof ErrorResult) {
			dialog.showError(((ErrorResult) res).message);
		} else if (res instanceof AdData) {
			dialog.adData = (AdData) res;
			dialog.markAdDisplayed();
		}
	}
}
