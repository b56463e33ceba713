package com.zaltaro.adkit;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.AdRequest;
import com.zaltaro.adkit.util.AdPrefs;

import java.util.HashMap;

class DialogHandler extends Handler {
	final AdDialog dialog;

	DialogHandler(AdDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void handleMessage(Message msg) {

		switch (msg.what) {
		default:

			dialog.adLoading = false;
			Toast.makeText(dialog.context, (CharSequence) msg.obj, Toast.LENGTH_SHORT).show();
			break;
		case 1:
			dialog.showDialogForMode();
			break;

		case 10:

			if (dialog.isTypeOneOpen() || dialog.isOpenType(dialog.context, "5")
					|| dialog.isOpenType(dialog.context, "6")) {
				
				if (dialog.adapter != null) {
					dialog.showDialogForMode();
					return;
				}
				
				long elapsed = System.currentTimeMillis()
						- dialog.prefs.getLong(AdPrefs.KEY_LAST_TIME, 0);
				boolean timeout = (elapsed == 0 || elapsed > 5000);

				if (timeout && dialog.isUpdateDue()) {
					// 多页情况下
					int viewCount = dialog.prefs.getInt(AdPrefs.KEY_PAGE_VIEWS,
							0);
					int savedPage = dialog.prefs.getInt(AdPrefs.KEY_PAGE, 1); // 获取保存
																		// 当前页数

					if (savedPage <= AdData.pageCounts.length) {
						dialog.page = savedPage;
						if (viewCount >= AdData.pageCounts[dialog.page - 1]) {
							// 超过指定 次数 换页广告
							if (dialog.page + 1 > AdData.pageCounts.length) {
								dialog.page = 1;
							} else
								dialog.page++;

							dialog.prefs.edit()
									.putInt(AdPrefs.KEY_PAGE_VIEWS, 0).commit();
							dialog.prefs.edit().putInt(AdPrefs.KEY_PAGE, dialog.page)
									.commit();
						}
					} else {
						dialog.prefs.edit().putInt(AdPrefs.KEY_PAGE, 1).commit();
					}
					HashMap<String, String> params = new HashMap<String, String>();
					params.put("page", String.valueOf(dialog.page));

					params.put("type", "start");
					AdRequest.send(dialog.context, AdRequest.AD_URL, params,
							dialog.loadCallback);
				} else {
					Thread updateThread = new RefreshThread(this);
					updateThread.start();
				}
			}
			break;
		}
	}
}
