/*
 * Tapping an item starts the download of the item at that list position in adData.items, with
 * origin code 6, and then closes the ad.
 */
package com.zaltaro.adkit;

import android.view.View;
import android.widget.AdapterView;

class ItemClickListener implements AdapterView.OnItemClickListener {
	final InsertADActivity activity;

	ItemClickListener(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		activity.startDown(activity.base.adData.items[position], 6);
		activity.closeAd();
	}
}
