/*
 * Request callback for the app config fetch. An ErrorResult logs its reason and finishes the
 * insert-ad activity. An AppConfig is saved through saveAppConfig before loadAds runs, so the
 * switch and open types are stored first. Other result types are ignored.
 */
package com.zaltaro.adkit;

import com.zaltaro.adkit.data.AppConfig;
import com.zaltaro.adkit.data.ErrorResult;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.util.AdLog;

class CheckUpdateCallback implements RequestCallback {
	final InsertADActivity activity;

	CheckUpdateCallback(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object res) {
		if (res instanceof ErrorResult) {
			AdLog.info("Utils.checkKitUpdate(获取appconfig失败)" + ((ErrorResult) res).reason);
			activity.finish();
		} else if (res instanceof AppConfig) {
			AdLog.info("Utils.checkKitUpdate(获取appconfig)");
			AppConfig appConfig = (AppConfig) res;
			activity.base.saveAppConfig(appConfig);
			activity.loadAds();
		}
	}

}
