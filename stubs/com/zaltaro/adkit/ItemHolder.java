// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

/** The views of one row of the install list. */
class ItemHolder {
	ImageView image;
	TextView title;
	TextView message;
	CheckBox checkBox;

	ItemHolder(AdDialog dialog) {
	}
}
