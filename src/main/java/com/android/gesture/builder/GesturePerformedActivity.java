package com.android.gesture.builder;

import android.app.Activity;
import android.content.Context;
import android.gesture.Gesture;
import android.gesture.GestureLibraries;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.gesture.Prediction;
import android.os.Bundle;
import android.os.Environment;
import android.widget.Toast;

import com.veltavia.lock.R;

import java.io.File;

/**
 * Tries a gesture against the saved library: it is accepted when its best score reaches
 * choose_gestures_score. The lock screen uses the same rule.
 */
public class GesturePerformedActivity extends Activity {
	private GestureLibrary library;

	public static GestureLibrary openLibrary() {
		return GestureLibraries.fromFile(new File(Environment.getExternalStorageDirectory()
				+ "/zdylock/gestures", "gestures"));
	}

	/** The best score of the library's predictions for the gesture, 0 when there is none. */
	public static double bestScore(GestureLibrary library, Gesture gesture) {
		double best = 0;
		for (Prediction prediction : library.recognize(gesture)) {
			best = Math.max(best, prediction.score);
		}
		return best;
	}

	public static double minScore(Context context) {
		return Double.parseDouble(context.getSharedPreferences("com.veltavia.lock_preferences",
				MODE_PRIVATE).getString("choose_gestures_score", "1"));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gesture_perform);
		library = openLibrary();
		if (!library.load() || library.getGestureEntries().isEmpty()) {
			Toast.makeText(this, getResources().getString(R.string.gestures_error_loading), Toast.LENGTH_SHORT).show();
		}
		GestureOverlayView overlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);
		overlay.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
			public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
				double score = bestScore(library, gesture);
				if (score >= minScore(GesturePerformedActivity.this)) {
					Toast.makeText(GesturePerformedActivity.this,
							getResources().getString(R.string.gestures_true, score), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(GesturePerformedActivity.this,
							getResources().getString(R.string.gestures_error), Toast.LENGTH_SHORT).show();
				}
			}
		});
	}
}
