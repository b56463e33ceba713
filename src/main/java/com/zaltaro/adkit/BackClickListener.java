/*
 * Click listener that dismisses the insert ad by passing the click to the activity's closeAd
 * method.
 */
package com.zaltaro.adkit;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final InsertADActivity activity;

	BackClickListener(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.closeAd();
	}

}
