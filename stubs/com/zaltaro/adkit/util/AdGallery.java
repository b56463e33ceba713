// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.content.Context;
import android.widget.Gallery;

public class AdGallery extends Gallery {

	public AdGallery(Context context) {
		super(context);
	}
}
