// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;

import com.zaltaro.adkit.adapter.AdGridAdapter;
import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.util.AdLog;

/** The start pop-up's helper: it holds the float and game ad lists; no ad is shown here. */
public class StartpopupsActivity extends BaseActivity {
	static AdGridAdapter floatAdapter;
	static AdGridAdapter gameAdapter;
	AdData floatAdData;
	AdData gameAdData;
	int floatPage = 1;
	int gameState;
	SharedPreferences settings;
	Handler handler = new Handler();
	RequestCallback floatCallback = new StartpopupsCallback(this);

	public StartpopupsActivity(Context context) {
		super(context);
		settings = prefs;
	}

	void showAds() {
	}

	void showMessage(Object sender, String message) {
		AdLog.info("StartpopupsActivity " + message);
	}
}
