/*
 * Robolectric tests of pattern locking. A new pattern is drawn twice on MyCustomViewActivity's
 * PatternDrawView and sent back as a result to the settings screen. PatternPasswordStore compares
 * patterns with the saved one, and MainActivity unlocks through a LockPatternView. Dots are
 * numbered row * 3 + column, and a saved password lists them in drawing order, so the stroke 0, 4,
 * 8, 5 is stored as "0485".
 */
package org.demo.custon_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.veltavia.lock.MainActivity;
import com.veltavia.lock.R;
import com.veltavia.lock.setting;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class PatternTest {
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.veltavia.lock_preferences",
				Context.MODE_PRIVATE);
		// Static fields outlive each test's fresh application, so firstTime is reset before every
		// test.
		MyCustomViewActivity.firstTime = true;
	}

	private static void touch(View view, int action, float x, float y) {
		// Down time and event time are both 0; the coordinates are relative to the view the event
		// is dispatched to.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** Draws the dots with the given indexes (row * 3 + column) on the pattern screen. */
	private static void draw(PatternDrawView view, int... dots) {
		// Three indicators share the width with four equal gaps, and the grid square sits at the
		// bottom of the view. At width 480, height 800 and size 100: spacing = (480 - 300) / 4 =
		// 45 and top = 800 - 480 + 45 = 365. Dot 5 (row 1, column 2) is then touched at x = 45 +
		// 290 + 50 = 385 and y = 365 + 145 + 50 = 560.
		int size = view.indicatorSize;
		int spacing = (view.getWidth() - size * 3) / 4;
		int top = view.getHeight() - view.getWidth() + spacing;
		for (int i = 0; i < dots.length; i++) {
			float x = spacing + (dots[i] % 3) * (size + spacing) + size / 2f;
			float y = top + (dots[i] / 3) * (size + spacing) + size / 2f;
			// The first dot starts the stroke, and each later dot centre is reached by a move.
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y);
		}
		touch(view, MotionEvent.ACTION_UP, 0, 0);
		view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)));
		touch(view, MotionEvent.ACTION_DOWN, 0, 0);
	}

	@Test
	public void drawingTheSamePatternTwiceSavesItAndSettingEnablesThePasswordOptions() {
		ActivityController<setting> settings = Robolectric.buildActivity(setting.class).setup();
		setting screen = settings.get();
		android.preference.Preference ifPassword = screen.findPreference("if_password");
		// Switching if_password on is expected to start the pattern screen for a result; that
		// intent is reused to build the screen.
		ifPassword.getOnPreferenceChangeListener().onPreferenceChange(ifPassword, true);
		Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
		ActivityController<MyCustomViewActivity> controller = Robolectric.buildActivity(MyCustomViewActivity.class,
				started).setup();
		shadowOf(Looper.getMainLooper()).idle();
		MyCustomViewActivity activity = controller.get();
		PatternDrawView view = (PatternDrawView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
		// Layout is forced and run so the view has its real size before draw() turns dot indexes
		// into coordinates; at size zero every touch would land on one point.
		view.requestLayout();
		shadowOf(Looper.getMainLooper()).idle();
		draw(view, 0, 4, 8, 5);
		// After the second, identical stroke the test expects "0485" saved and the screen
		// finishing with result 4 and pass true.
		draw(view, 0, 4, 8, 5);
		assertEquals("0485", prefs.getString("password", "null"));
		ShadowActivity shadow = shadowOf(activity);
		assertTrue(activity.isFinishing());
		assertEquals(4, shadow.getResultCode());
		Intent result = shadow.getResultIntent();
		assertTrue(result.getBooleanExtra("pass", false));

		// Passing that result back is expected to enable choose_password and disable list_bar.
		shadowOf(screen).receiveResult(started, 4, result);
		assertTrue(screen.findPreference("choose_password").isEnabled());
		assertFalse(screen.findPreference("list_bar").isEnabled());
	}

	@Test
	public void backAnswersPassFalse() {
		MyCustomViewActivity activity = Robolectric.buildActivity(MyCustomViewActivity.class).setup().get();
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(4, shadowOf(activity).getResultCode());
		// The default given is true, so a false result proves the extra was set to false rather
		// than missing.
		assertFalse(shadowOf(activity).getResultIntent().getBooleanExtra("pass", true));
	}

	@Test
	public void checkPatternAnswersMatchMismatchAndNothingSaved() {
		PatternPasswordStore store = new PatternPasswordStore(RuntimeEnvironment.getApplication());
		// Cells (0,0), (1,1) and (2,2) are dots 0, 4 and 8, the same as the saved string "048".
		List<LockPatternView.Cell> pattern = Arrays.asList(LockPatternView.Cell.of(0, 0), LockPatternView.Cell.of(1, 1),
				LockPatternView.Cell.of(2, 2));
		// The store answers -1 with no password saved and 1 on a match, including the pattern that
		// parsePattern rebuilds from "048". It answers 0 for the prefix 0, 4.
		assertEquals(-1, store.checkPattern(pattern));
		prefs.edit().putString("password", "048").commit();
		assertEquals(1, store.checkPattern(pattern));
		assertEquals(1, store.checkPattern(PatternPasswordStore.parsePattern("048")));
		assertEquals(0, store.checkPattern(pattern.subList(0, 2)));
	}

	/** Draws cells given as row * 3 + column on the lock screen's pattern view. */
	private static void drawOnLock(LockPatternView view, int... cells) {
		// Both axes use thirds of the width, so the view is taken as square: at width 600, cell 5
		// (row 1, column 2) is touched at (500, 300).
		float third = view.getWidth() / 3f;
		for (int i = 0; i < cells.length; i++) {
			touch(view, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE,
					(cells[i] % 3 + 0.5f) * third, (cells[i] / 3 + 0.5f) * third);
		}
		touch(view, MotionEvent.ACTION_UP, 0, 0);
		// Idling the main looper runs any work queued by the stroke before the test checks the
		// outcome.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void lockScreenUnlocksOnTheRightPatternOnly() {
		prefs.edit().putBoolean("if_password", true).putString("password", "0125").commit();
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		// With a password on, the slider is expected to be hidden, and the pattern view is taken
		// as the last child of all_layout.
		assertEquals(View.GONE, activity.findViewById(R.id.slider_layout).getVisibility());
		RelativeLayout all = (RelativeLayout) activity.findViewById(R.id.all_layout);
		LockPatternView view = (LockPatternView) all.getChildAt(all.getChildCount() - 1);

		// 0, 1, 2 is only a prefix of "0125", so the screen must stay locked.
		drawOnLock(view, 0, 1, 2);
		assertTrue(MainActivity.lockActive);
		assertFalse(activity.isFinishing());

		drawOnLock(view, 0, 1, 2, 5);
		assertFalse(MainActivity.lockActive);
		assertTrue(activity.isFinishing());
	}
}
