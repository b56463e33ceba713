/*
 * Background thread that parses the stored ad file with loadAdConfig(false) and calls showAds only
 * when that parse succeeds.
 */
package com.zaltaro.adkit;

class AdLoadThread extends Thread {
	final StartpopupsActivity activity;

	AdLoadThread(StartpopupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (activity.loadAdConfig(false)) {
			activity.showAds();
		}
	}
}
