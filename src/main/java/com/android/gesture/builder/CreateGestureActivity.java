package com.android.gesture.builder;

import android.app.Activity;
import android.content.Intent;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.os.Bundle;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.veltavia.lock.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Draws the unlock gesture and saves it, in place of the earlier one, into the gesture library
 * <external storage>/zdylock/gestures/gestures. It answers as MyCustomViewActivity does, with
 * result code 5 and the extras "pass" and "firsttime".
 */
public class CreateGestureActivity extends Activity {
	private Gesture gesture;
	private View doneButton;
	private boolean firstTime;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_gesture);
		doneButton = findViewById(R.id.done);
		GestureLibrary library = GesturePerformedActivity.openLibrary();
		firstTime = !library.load() || library.getGestureEntries().isEmpty();
		GestureOverlayView overlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);
		overlay.addOnGestureListener(new GestureOverlayView.OnGestureListener() {
			public void onGestureStarted(GestureOverlayView overlay, MotionEvent event) {
				doneButton.setEnabled(false);
				gesture = null;
			}

			public void onGesture(GestureOverlayView overlay, MotionEvent event) {
			}

			public void onGestureEnded(GestureOverlayView overlay, MotionEvent event) {
				gesture = overlay.getGesture();
				doneButton.setEnabled(true);
			}

			public void onGestureCancelled(GestureOverlayView overlay, MotionEvent event) {
			}
		});
	}

	/** The done button's onClick. */
	public void addGesture(View v) {
		new File(Environment.getExternalStorageDirectory() + "/zdylock/gestures").mkdirs();
		GestureLibrary library = GesturePerformedActivity.openLibrary();
		library.load();
		for (String name : new ArrayList<String>(library.getGestureEntries())) {
			library.removeEntry(name);
		}
		library.addGesture("unlock", gesture);
		answer(library.save());
	}

	/** The discard button's onClick. */
	public void cancelGesture(View v) {
		answer(false);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			answer(false);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void answer(boolean pass) {
		Intent resultData = new Intent();
		resultData.putExtra("pass", pass);
		resultData.putExtra("firsttime", firstTime);
		setResult(5, resultData);
		finish();
	}
}
