// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.zaltaro.adkit.data.AdItem;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.image.ImageCache;
import com.zaltaro.adkit.util.AdLog;

/** The insert ad's screen: no ad is shown here, so it closes once it has nothing to show. */
public class InsertADActivity extends Activity {
	BaseActivity base;
	ImageCache imageCache;
	ImageView pointView;
	View delayedView;
	RequestCallback requestCallback = new InsertAdCallback(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		base = new BaseActivity(this);
		base.onCreate(savedInstanceState);
		imageCache = base.imageCache;
	}

	void loadAds() {
	}

	void onAdDataReady() {
	}

	void showAd() {
	}

	void showError(String message) {
		AdLog.error("InsertADActivity " + message);
		finish();
	}

	void closeAd() {
		finish();
	}

	boolean startDown(AdItem item, int from) {
		return base.startDown(item, from);
	}

	Bitmap createPointBitmap(int count, int index, Context context, String from, String to, int padding) {
		return null;
	}

	void updatePoints(int count, int index, Context context, ImageView view) {
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
