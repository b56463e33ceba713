// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.DialogInterface;

/** Cancelling the dialog ends the helper's queue and cache. */
class CancelAdListener implements DialogInterface.OnCancelListener {
	private final AdDialog dialog;

	CancelAdListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onCancel(DialogInterface d) {
		dialog.onStop();
		dialog.onDestroy();
	}
}
