/*
 * Confirm-button handler that starts a download of the first ad item with origin code 6 and then
 * cancels the dialog; adData must hold at least one item.
 */
package com.zaltaro.adkit;

import android.view.View;

import com.zaltaro.adkit.util.AdLog;

class ConfirmClickListener implements View.OnClickListener {
	final InsertADActivity activity;

	ConfirmClickListener(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.base.startDown(activity.base.adData.items[0], 6);
		activity.base.dialog.cancel();
		AdLog.info("InsertADActivity.onClick(点击确定按钮)");
	}

}
