// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import com.zaltaro.adkit.data.ErrorResult;
import com.zaltaro.adkit.data.RequestCallback;

class DownloadCallback implements RequestCallback {
	private final AdDialog dialog;

	DownloadCallback(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onResult(Object res) {
		if (res instanceof ErrorResult) {
			dialog.showError(((ErrorResult) res).message);
		}
	}
}
