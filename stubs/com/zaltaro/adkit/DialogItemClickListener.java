// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.view.View;
import android.widget.AdapterView;

/** A click on an ad of the dialog's gallery downloads it and closes the dialog. */
class DialogItemClickListener implements AdapterView.OnItemClickListener {
	private final AdDialog dialog;

	DialogItemClickListener(AdDialog dialog) {
		this.dialog = dialog;
	}

	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		dialog.startDown(dialog.adData.items[position], 6);
		dialog.closeAd();
	}
}
