package com.android.gesture.builder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.veltavia.lock.MainActivity;
import com.veltavia.lock.R;
import com.veltavia.lock.setting;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GestureTest {
	/** A square drawn clockwise from the top left corner. */
	static final float[][] SQUARE = { { 40, 40 }, { 200, 40 }, { 200, 200 }, { 40, 200 }, { 40, 60 } };
	/** A zigzag from left to right. */
	static final float[][] ZIGZAG = { { 20, 200 }, { 80, 40 }, { 140, 200 }, { 200, 40 }, { 260, 200 } };

	static void draw(View overlay, float[][] points) {
		long time = 0;
		for (int i = 0; i < points.length; i++) {
			// a move every few pixels, as a finger gives them
			if (i > 0) {
				for (int step = 1; step <= 10; step++) {
					float x = points[i - 1][0] + (points[i][0] - points[i - 1][0]) * step / 10;
					float y = points[i - 1][1] + (points[i][1] - points[i - 1][1]) * step / 10;
					overlay.dispatchTouchEvent(MotionEvent.obtain(0, time += 10, MotionEvent.ACTION_MOVE, x, y, 0));
				}
			} else {
				overlay.dispatchTouchEvent(MotionEvent.obtain(0, time, MotionEvent.ACTION_DOWN, points[0][0], points[0][1], 0));
			}
		}
		float[] last = points[points.length - 1];
		overlay.dispatchTouchEvent(MotionEvent.obtain(0, time += 10, MotionEvent.ACTION_UP, last[0], last[1], 0));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
	}

	static void createSquareGesture() {
		Activity activity = Robolectric.buildActivity(CreateGestureActivity.class).setup().get();
		draw(activity.findViewById(R.id.gestures_overlay), SQUARE);
		Button done = (Button) activity.findViewById(R.id.done);
		assertTrue(done.isEnabled());
		done.performClick();
		assertEquals(5, shadowOf(activity).getResultCode());
		assertTrue(shadowOf(activity).getResultIntent().getBooleanExtra("pass", false));
	}

	@Test
	public void creatingAGestureSavesItAndSettingEnablesTheGestureOptions() {
		setting screen = Robolectric.buildActivity(setting.class).setup().get();
		android.preference.Preference ifGestures = screen.findPreference("if_gestures");
		ifGestures.getOnPreferenceChangeListener().onPreferenceChange(ifGestures, true);
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		assertEquals(CreateGestureActivity.class.getName(), started.getComponent().getClassName());

		Activity create = Robolectric.buildActivity(CreateGestureActivity.class, started).setup().get();
		draw(create.findViewById(R.id.gestures_overlay), SQUARE);
		create.findViewById(R.id.done).performClick();
		Intent result = shadowOf(create).getResultIntent();
		assertTrue(result.getBooleanExtra("firsttime", false));
		android.gesture.GestureLibrary library = GesturePerformedActivity.openLibrary();
		assertTrue(library.load());
		assertEquals(1, library.getGestureEntries().size());

		shadowOf(screen).receiveResult(started, 5, result);
		assertTrue(screen.findPreference("try_gestures").isEnabled());
		assertFalse(screen.findPreference("list_bar").isEnabled());
	}

	@Test
	public void tryingTheSavedGestureSaysYesAndADifferentOneNo() {
		Activity empty = Robolectric.buildActivity(GesturePerformedActivity.class).setup().get();
		assertEquals(empty.getString(R.string.gestures_error_loading), ShadowToast.getTextOfLatestToast());

		createSquareGesture();
		Activity activity = Robolectric.buildActivity(GesturePerformedActivity.class).setup().get();
		draw(activity.findViewById(R.id.gestures_overlay), SQUARE);
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("手势正确"));
		draw(activity.findViewById(R.id.gestures_overlay), ZIGZAG);
		assertEquals(activity.getString(R.string.gestures_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void lockScreenUnlocksOnTheSavedGesture() {
		createSquareGesture();
		RuntimeEnvironment.getApplication().getSharedPreferences("com.veltavia.lock_preferences", 0).edit()
				.putBoolean("if_gestures", true).commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		View overlay = activity.findViewById(R.id.gestures_overlay);
		assertEquals(View.VISIBLE, overlay.getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.slider_layout).getVisibility());
		draw(overlay, ZIGZAG);
		assertTrue(MainActivity.lockActive);
		draw(overlay, SQUARE);
		assertFalse(MainActivity.lockActive);
		assertTrue(activity.isFinishing());
	}
}
