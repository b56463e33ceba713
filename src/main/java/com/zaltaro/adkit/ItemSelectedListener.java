/*
 * Keeps the page indicator in step with the selection. Each selection passes the item count and
 * the selected position to updatePoints with the activity's pointView; losing the selection does
 * nothing.
 */
package com.zaltaro.adkit;

import android.view.View;
import android.widget.AdapterView;

class ItemSelectedListener implements AdapterView.OnItemSelectedListener {
	final InsertADActivity activity;

	ItemSelectedListener(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.updatePoints(parent.getCount(), position, activity, activity.pointView);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

}
