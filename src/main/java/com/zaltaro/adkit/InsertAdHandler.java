/*
 * Message dispatcher for the insert ad. Code 1 records the running package and then shows the ad.
 * Code 10 shows the ad at once when an adapter exists; otherwise it chooses between a network list
 * request and re-reading the local file. Any other code is a failure: it clears the loading flag
 * and toasts the message's obj text.
 */
package com.zaltaro.adkit;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.util.HashMap;

import com.zaltaro.adkit.data.AdRequest;
import com.zaltaro.adkit.util.AdPrefs;
import com.zaltaro.adkit.util.AdUtils;

class InsertAdHandler extends Handler {
	final InsertADActivity activity;

	InsertAdHandler(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		// The running package is saved under "runpn" before the ad is shown.
		case 1:
			activity.base.prefs.edit().putString("runpn", AdUtils.getRunningPackage(activity)).commit();
			activity.showAd();
			break;
		// An existing adapter means the data is already loaded, so no request or file read is
		// needed.
		case 10:
			if (activity.base.adapter != null) {
				activity.showAd();
			} else {
				boolean needCheck = true;
				if (activity.base.isUpdateDue()) {
					needCheck = true;
					SharedPreferences prefs = activity.base.prefs;
					// A request is sent only when an update is due and the last request is more
					// than 5000 ms old, or exactly 0 ms old. Example: 3000 ms ago is neither, so
					// the local file is read instead; a stored 0 gives a large gap and is due.
					long lastCheck = prefs.getLong(AdPrefs.LAST_REQUEST_TIME, 0);
					long now = System.currentTimeMillis();
					// 最后检查更新时间间隔大于5秒
					if ((now - lastCheck) == 0 || (now - lastCheck > 5000)) {
						needCheck = true;
					} else {
						needCheck = false;
					}
				} else {
					needCheck = false;
				}
				if (needCheck) {
					HashMap params = new HashMap<Object, Object>();
					params.put("page", "" + activity.base.page);
					params.put("type", "insert");
					AdRequest.request(activity.base.context, AdRequest.AD_LIST, params, activity.requestCallback);
				} else {
					InsertAdCheckThread checkThread = new InsertAdCheckThread(this);
					checkThread.start();
				}
			}
			break;
		default:
			// Clears the loading flag so that a later load can start.
			activity.base.adLoading = false;
			Toast.makeText(activity, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		}
	}

}
