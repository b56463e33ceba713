/*
 * Handler that makes the activity's delayedView visible whenever a message arrives, so a delayed
 * message can reveal it later on the handler's thread.
 */
package com.zaltaro.adkit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class InsertAdShowHandler extends Handler {
	final InsertADActivity activity;

	InsertAdShowHandler(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.delayedView.setVisibility(View.VISIBLE);
	}
}
