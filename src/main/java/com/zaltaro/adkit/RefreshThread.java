package com.zaltaro.adkit;

class RefreshThread extends Thread {
	final DialogHandler handler;

	RefreshThread(DialogHandler handler) {
		this.handler = handler;
	}

	@Override
	public void run() {
		if (handler.dialog.loadAdConfig(false)) {
			handler.dialog.markAdDisplayed();
		}

	}
}
