/*
 * Merges float ad list pages into floatAdData for the start popup, paging four items at a time
 * until at least four are held or no more can be fetched. It then stamps the request time in
 * settings, builds the floatAdapter once, and calls onResume and then showAds. Errors and empty
 * results go to showMessage.
 */
package com.zaltaro.adkit;

import java.util.HashMap;

import com.zaltaro.adkit.adapter.AdGridAdapter;
import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.AdRequest;
import com.zaltaro.adkit.data.ErrorResult;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.util.AdLog;
import com.zaltaro.adkit.util.AdPrefs;

// StartpopupsActivity 的浮窗广告请求回调
class StartpopupsCallback implements RequestCallback {
	final StartpopupsActivity activity;

	StartpopupsCallback(StartpopupsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object res) {
		AdLog.info("StartpopupsActivity.requestCallBack()" + res);
		if (res instanceof ErrorResult) {
			ErrorResult error = (ErrorResult) res;
			activity.showMessage(activity, error.message);
		} else if (res instanceof AdData) {
			AdData bean = (AdData) res;
			if (activity.floatAdData == null && bean.items == null) {
				activity.showMessage(activity, "没有有效广告数据");
				return;
			} else if (bean.items != null) {
				if (bean.items.length > 0) {
					if (activity.floatAdData == null) {
						activity.floatAdData = bean;
					} else {
						activity.floatAdData.addItems(bean.items);
						activity.floatAdData.fetched += bean.fetched;
					}
				} else {
					if (activity.floatAdData == null) {
						activity.floatAdData = bean;
					} else {
						activity.floatAdData.fetched += bean.fetched;
					}
				}
			}

			if (activity.floatAdData.items.length < 4) {
				// Another page is requested only while fetched is within what the pages so far
				// could supply (floatPage*4) and below total. Example: floatPage 1, fetched 4 and
				// total 9 qualifies; fetched 9 equal to total does not.
				if (activity.floatAdData.fetched <= activity.floatPage * 4 && activity.floatAdData.fetched < activity.floatAdData.total) {
					// The page count rounds up: total 9 gives 9/4 = 2 plus 1 for the remainder, so
					// 3. At floatPage 3, a fourth request is refused with a message.
					int page = activity.floatAdData.total / 4;
					if (activity.floatAdData.total % 4 > 0)
						page++;				
					if (activity.floatPage + 1 > page) {
						activity.showMessage(activity, "没有有效广告数据");
						return;
					} 
					HashMap params = new HashMap<Object, Object>();
					// floatPage is advanced before the request, so the page sent is the next one.
					activity.floatPage++;
					params.put("page", activity.floatPage + "");
					params.put("type", "float");
					// 发送请求，浮窗数据
					AdRequest.request(activity.prefs, AdRequest.AD_LIST, params, activity.floatCallback);
					return;
				} else if (activity.floatAdData.items.length < 1) {
					activity.showMessage(activity, "没有有效广告数据");
					return;
				}
			}

			activity.settings.edit().putLong(AdPrefs.LAST_REQUEST_TIME, System.currentTimeMillis()).commit();
			// floatAdapter is static, so it is created only from the first complete data set;
			// later merges do not replace it.
			if (StartpopupsActivity.floatAdapter == null) {
				StartpopupsActivity.floatAdapter = new AdGridAdapter(activity, activity.floatAdData);
				StartpopupsActivity.floatAdapter.notifyDataSetChanged();
			}
			activity.onResume();
			activity.showAds();
		}

	}

}
