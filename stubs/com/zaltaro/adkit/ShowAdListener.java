// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.DialogInterface;

class ShowAdListener implements DialogInterface.OnShowListener {
	private final AdDialog dialog;

	ShowAdListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onShow(DialogInterface d) {
		dialog.adLoading = false;
	}
}
