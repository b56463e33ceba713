// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.view.View;
import android.widget.AdapterView;

/** Redraws the indicator dots for the selected ad. */
class SelectionListener implements AdapterView.OnItemSelectedListener {
	private final AdDialog dialog;

	SelectionListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		dialog.startImageLoad(parent.getCount(), position, dialog.context, dialog.imageView);
	}

	public void onNothingSelected(AdapterView<?> parent) {
	}
}
