// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.graphics.BitmapFactory;

/** Told the size of a shown image. */
public interface ImageOptionsCallback {
	void onBounds(BitmapFactory.Options options);
}
