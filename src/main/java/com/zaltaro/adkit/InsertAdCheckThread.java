/*
 * Worker thread that re-parses the locally stored ad file and shows the ad when it has items;
 * otherwise it finishes the activity.
 */
package com.zaltaro.adkit;

class InsertAdCheckThread extends Thread {
	final InsertAdHandler handler;

	InsertAdCheckThread(InsertAdHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.activity.base.loadAdConfig(false)) {
			handler.activity.onAdDataReady();
		} else {
			handler.activity.finish();
		}
	}
}
