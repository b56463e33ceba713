package com.zaltaro.adkit;

import android.os.Handler;
import android.os.Message;

class ImageLoadHandler extends Handler {
	final AdNotifier notifier;

	ImageLoadHandler(AdNotifier notifier) {
		this.notifier = notifier;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);

		if (msg.what == 1) {
			notifier.postNotification(notifier.currentIndex, notifier.imageFile);
		}
	}
}
