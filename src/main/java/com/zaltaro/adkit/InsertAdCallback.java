/*
 * Handles ad list responses for the insert ad. Errors are shown, and AdData pages are merged into
 * the shared base.adData. While fewer than four items are held and the server has more, it
 * requests the next page through activity.requestCallback and returns. Otherwise it stamps the
 * request time and calls onAdDataReady.
 */
package com.zaltaro.adkit;

import java.util.HashMap;

import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.AdRequest;
import com.zaltaro.adkit.data.ErrorResult;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.util.AdLog;
import com.zaltaro.adkit.util.AdPrefs;

class InsertAdCallback implements RequestCallback {
	final InsertADActivity activity;

	InsertAdCallback(InsertADActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(Object res) {
		AdLog.info("InsertADActivity.requestCallBack()" + res);
		if (res instanceof ErrorResult) {
			ErrorResult error = (ErrorResult) res;
			activity.showError(error.message);
		} else if (res instanceof AdData) {
			AdData bean = (AdData) res;
			// A response with null items is fatal only when nothing is held yet; with existing
			// data it is skipped. An empty page still adds its fetched count, so paging can
			// advance.
			if (activity.base.adData == null && bean.items == null) {
				activity.showError("没有有效广告数据");
				return;
			} else if (bean.items != null) {
				if (bean.items.length > 0) {
					if (activity.base.adData == null) {
						activity.base.adData = bean;
					} else {
						activity.base.adData.addItems(bean.items);
						activity.base.adData.fetched += bean.fetched;
					}
				} else {
					if (activity.base.adData == null) {
						activity.base.adData = bean;
					} else {
						activity.base.adData.fetched += bean.fetched;
					}
				}
			}

			// If fewer than four items are held and fetched has reached total, at least one item
			// is enough to continue; an empty list is an error.
			if (activity.base.adData.items.length < 4) {
				if (activity.base.adData.fetched < activity.base.adData.total) {
					// Pages hold four items. Total 10 gives 10/4 = 2, plus 1 for the remainder, so
					// 3 pages. When page is already 3, page+1 = 4 exceeds 3 and an error is shown
					// instead of a request.
					int page = activity.base.adData.total / 4;
					if (activity.base.adData.total % 4 > 0)
						page++;
					if (activity.base.page + 1 > page) {
						activity.showError("没有有效广告数据");
						return;
					}
					activity.base.page++;
					HashMap params = new HashMap<Object, Object>();
					params.put("page", activity.base.page + "");
					params.put("type", "start");
					AdRequest.request(activity, AdRequest.AD_LIST, params, activity.requestCallback);
					return;
				} else if (activity.base.adData.items.length < 1) {
					activity.showError("没有有效广告数据");
					return;
				}
			}

			// The timestamp is written only after a complete result; InsertAdHandler compares
			// against it to throttle requests.
			activity.base.prefs.edit().putLong(AdPrefs.LAST_REQUEST_TIME, System.currentTimeMillis()).commit();
			activity.onAdDataReady();
		}

	}

}
