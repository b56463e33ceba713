/*
 * Handles the game ad list response, which replaces gameAdData outright instead of paging.
 * gameState becomes 0 on an error or an empty list and 2 on success. On success the gameAdapter is
 * built if absent and message code 2 is sent to the activity's handler.
 */
package com.zaltaro.adkit;

import android.os.Message;

import com.zaltaro.adkit.adapter.AdGridAdapter;
import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.ErrorResult;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.util.AdLog;

class StartpopupsGameCallback implements RequestCallback {
	final StartpopupsActivity activity;

	StartpopupsGameCallback(StartpopupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object res) {
		AdLog.info("StartpopupsActivity.gameCallBack()" + res);
		if (res instanceof ErrorResult) {
			ErrorResult error = (ErrorResult) res;
			activity.showMessage(activity, error.message);
			activity.gameState = 0;
		} else if (res instanceof AdData) {
			activity.gameAdData = (AdData) res;
			if (activity.gameAdData.items == null || activity.gameAdData.items.length < 1) {
				activity.showMessage(activity, "没有有效广告数据");
				activity.gameState = 0;
			} else {
				// gameAdapter is static and built only when null, so it keeps the first data set
				// it was given even after gameAdData is replaced.
				if (StartpopupsActivity.gameAdapter == null) {
					StartpopupsActivity.gameAdapter = new AdGridAdapter(activity, activity.gameAdData);
					StartpopupsActivity.gameAdapter.notifyDataSetChanged();
				}
				Message msg = activity.handler.obtainMessage();
				msg.what = 2;
				activity.handler.sendMessage(msg);
				activity.gameState = 2;
			}
		}
	}

}
