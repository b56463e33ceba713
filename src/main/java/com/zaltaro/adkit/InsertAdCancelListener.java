/*
 * When the ad dialog is cancelled, calls the activity's onStop and then onDestroy, in that order,
 * ending the ad as if its lifecycle had finished.
 */
package com.zaltaro.adkit;

import android.content.DialogInterface;

import com.zaltaro.adkit.util.AdLog;

class InsertAdCancelListener implements DialogInterface.OnCancelListener {
	final InsertADActivity activity;

	InsertAdCancelListener(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		AdLog.info("InsertADActivity.cancelListener(OnCancelListener)");
		activity.onStop();
		activity.onDestroy();
	}

}
