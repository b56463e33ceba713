// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.adapter;

import com.zaltaro.adkit.StartpopupsActivity;
import com.zaltaro.adkit.data.AdData;

/** Shows the ads by title, as AdListAdapter does. */
public class AdGridAdapter extends AdListAdapter {

	public AdGridAdapter(StartpopupsActivity activity, AdData adData) {
		super(activity, adData, false);
	}
}
