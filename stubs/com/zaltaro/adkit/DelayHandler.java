// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/** Shows the close button once the delay has passed. */
class DelayHandler extends Handler {
	private final AdDialog dialog;

	DelayHandler(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {
		dialog.closeButton.setVisibility(View.VISIBLE);
	}
}
