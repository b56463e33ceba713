// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.adapter;

import com.zaltaro.adkit.AdDialog;
import com.zaltaro.adkit.data.AdData;

/** Shows the ads by title, as AdListAdapter does. */
public class GalleryAdapter extends AdListAdapter {

	public GalleryAdapter(AdDialog dialog, AdData adData) {
		super(dialog, adData, false);
	}
}
