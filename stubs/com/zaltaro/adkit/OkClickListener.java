// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.DialogInterface;

class OkClickListener implements DialogInterface.OnClickListener {

	OkClickListener(AdDialog dialog) {
	}

	public void onClick(DialogInterface d, int which) {
		d.dismiss();
	}
}
