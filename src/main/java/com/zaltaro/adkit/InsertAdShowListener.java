/*
 * When the dialog is shown, reports the first ad item through the AdStatistics instance for code
 * 6. It is guarded so that missing data, an empty list or a null first item sends no report.
 */
package com.zaltaro.adkit;

import android.content.DialogInterface;

import com.zaltaro.adkit.util.AdLog;
import com.zaltaro.adkit.util.AdStatistics;

class InsertAdShowListener implements DialogInterface.OnShowListener {
	final InsertADActivity activity;

	InsertAdShowListener(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onShow(DialogInterface dialog) {
		AdLog.info("InsertADActivity.showListener(显示广告)");
		if (activity.base.adData != null && activity.base.adData.items != null && activity.base.adData.items.length >= 1) {
			System.out.println("==========bean======"+activity.base.adData+"  bean.list "+activity.base.adData.items+" bean.list.length"+activity.base.adData.items.length);
			AdStatistics statistics = AdStatistics.getInstance(activity, 6);
			if (activity.base.adData.items[0] != null) {
				statistics.report(activity.base.adData.items[0]);
			}
		}
	}

}
