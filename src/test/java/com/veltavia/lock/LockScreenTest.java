/*
 * Drives the lock screen under Robolectric by starting MainActivity, its services and receivers
 * directly, then feeding them touches, key presses and main-looper time. Each test checks what the
 * code leaves behind: the shared preferences, the static MainActivity.lockActive flag, and the
 * activities, services, broadcasts and alarms that the shadows record. A test commits the
 * preference keys it needs before calling lock(), because the activity reads them during setup.
 * Later lock() calls within one test build fresh activities that see whatever earlier steps saved.
 */
package com.veltavia.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		// Same preference file the app reads, so a commit here is visible to the next activity or
		// service built in the test.
		prefs = app.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		// lockActive is static and outlives an activity or test in the same JVM, so it is cleared
		// here or a true left by an earlier test would pass or fail assertions on it.
		MainActivity.lockActive = false;
	}

	/**
	 * Down and event time are both now, and the coordinates are local to the view receiving
	 * dispatchTouchEvent. Idling the main looper afterwards runs anything the touch handlers
	 * posted before the caller asserts.
	 */
	static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	static MainActivity lock() {
		// setup() runs create, start, resume and visible, so layout has happened and positions
		// such as getRight and getTop are real numbers the tests can aim touches at.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void screenOffStartsTheLockScreen() {
		// The service has to be created and started before the broadcast because the test expects
		// it to react to SCREEN_OFF; the broadcast is only delivered once the looper idles.
		Robolectric.buildService(ZdLockService.class).create().startCommand(0, 1);
		app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(prefs.getBoolean("on", false));
	}

	/** Slides the icon from its place to x and releases it there. */
	private void slide(MainActivity activity, float x) {
		View slider = activity.findViewById(R.id.slider_layout);
		View icon = activity.findViewById(R.id.slider_icon);
		// The press lands 2 px right of the icon's left edge at its vertical centre, taken from
		// the icon's layout position, so the gesture starts on the icon; move and release share
		// the same y.
		float y = icon.getTop() + icon.getHeight() / 2f;
		touch(slider, MotionEvent.ACTION_DOWN, icon.getLeft() + 2, y);
		touch(slider, MotionEvent.ACTION_MOVE, x, y);
		touch(slider, MotionEvent.ACTION_UP, x, y);
	}

	@Test
	public void slideReleasedInsideUnlockXUnlocks() {
		// unlock_x is committed as an int before the activity reads it; the test then expects a
		// release at half the slider width to keep the lock and one 5 px short of the right end to
		// unlock.
		prefs.edit().putInt("unlock_x", 20).commit();
		MainActivity activity = lock();
		assertTrue(MainActivity.lockActive);
		View slider = activity.findViewById(R.id.slider_layout);

		slide(activity, slider.getRight() * 0.5f);
		assertTrue(MainActivity.lockActive);
		assertFalse(activity.isFinishing());

		// The unlocking release clears lockActive, finishes the activity and, as the last
		// broadcast, sends the stop action that LockScreenService reacts to in
		// leavingByHomeWhileLockedRelocksAndUnlockStopsTheWatchdog.
		slide(activity, slider.getRight() - 5);
		assertFalse(MainActivity.lockActive);
		assertTrue(activity.isFinishing());
		assertEquals("com.veltavia.lock_stopLockScreenService",
				shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1).getAction());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void anUndecodableCustomButtonKeepsTheThemeButtonAndStillUnlocks() throws Exception {
		// Text bytes are written under the custom button and bar names so decoding them fails;
		// NATIVE graphics mode makes bitmap decoding real, so the failure actually happens and the
		// slider must still unlock with the theme button.
		File zdylock = new File(Environment.getExternalStorageDirectory(), "zdylock");
		zdylock.mkdirs();
		for (String name : new String[] { "lockscreen_btn.jpg", "lockscreen_bar.jpg" }) {
			Files.write(new File(zdylock, name).toPath(), "not an image".getBytes());
		}
		MainActivity activity = lock();
		slide(activity, activity.findViewById(R.id.slider_layout).getRight() - 5);
		assertFalse(MainActivity.lockActive);
	}

	@Test
	public void clockWatchesTheTimeFormatOnlyWhileShown() {
		// Exactly one observer on the system settings URI while the clock is shown, none after
		// pause, stop and destroy, so the observer is registered and removed with the activity's
		// lifecycle.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		assertEquals(1, shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).size());
		controller.pause().stop().destroy();
		assertTrue(shadowOf(app.getContentResolver()).getContentObservers(Settings.System.CONTENT_URI).isEmpty());
	}

	@Test
	public void settingsAreApplied() {
		// clock_size is a string applied in sp, so the expected pixel size is 33 × scaledDensity,
		// e.g. 49.5 px at a scaledDensity of 1.5. Turning date off hides only the date view; the
		// week view stays.
		prefs.edit().putInt("clock_color", 0xFF00FF00).putString("clock_size", "33").putBoolean("date", false)
				.putString("choose_text", "hello lock").commit();
		MainActivity activity = lock();
		TextView clock = (TextView) activity.findViewById(R.id.clock);
		assertEquals(0xFF00FF00, clock.getCurrentTextColor());
		assertEquals(33 * app.getResources().getDisplayMetrics().scaledDensity, clock.getTextSize(), 0.01);
		assertEquals(View.GONE, activity.findViewById(R.id.date).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.week).getVisibility());
		TextView text = (TextView) activity.findViewById(R.id.lock_text);
		assertEquals(View.VISIBLE, text.getVisibility());
		assertEquals("hello lock", text.getText().toString());
	}

	/** Starts the lock screen in the adjust mode, drags the view with that id to x, y and goes back. */
	private MainActivity adjust(int mode, int id, float x, float y) {
		// lockActive is cleared first so the false asserted after lock() comes from this run:
		// adjust mode does not lock, and the activity resets the adjust key to 0, so the mode
		// applies to one start only. That is why back finishes it here while back does nothing
		// when locked.
		MainActivity.lockActive = false;
		prefs.edit().putInt("adjust", mode).commit();
		MainActivity activity = lock();
		assertFalse(MainActivity.lockActive);
		assertEquals(0, prefs.getInt("adjust", -1));
		View view = activity.findViewById(id);
		// No ACTION_UP is sent, so what the caller later reads back comes from the move and the
		// back press alone.
		touch(view, MotionEvent.ACTION_DOWN, 1, 1);
		touch(view, MotionEvent.ACTION_MOVE, x, y);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(activity.isFinishing());
		return activity;
	}

	@Test
	public void adjustModeSavesTheDraggedClockAndBarAndTheLockShowsThemThere() {
		// The saved clock position is the view's float position truncated to int, and a fresh lock
		// places the clock at exactly those ints. A positive y shows the drag to 200 moved the
		// clock below the top.
		View clock = adjust(MainActivity.modeMoveClock, R.id.clock, 150, 200).findViewById(R.id.clock);
		assertEquals((int) clock.getX(), prefs.getInt("clock_x_v2", -1));
		assertEquals((int) clock.getY(), prefs.getInt("clock_y_v2", -1));
		assertTrue(prefs.getInt("clock_y_v2", -1) > 0);
		clock = lock().findViewById(R.id.clock);
		assertEquals(prefs.getInt("clock_x_v2", -1), (int) clock.getX());
		assertEquals(prefs.getInt("clock_y_v2", -1), (int) clock.getY());

		// Mode 1 drags the bar; only its vertical position is stored, under bar_h_v2, and when
		// restored the bar's bottom edge must still lie within all_layout's height.
		View bar = adjust(1, R.id.slider_layout, 100, 150).findViewById(R.id.slider_layout);
		int saved = prefs.getInt("bar_h_v2", -1);
		assertEquals((int) bar.getY(), saved);
		MainActivity activity = lock();
		bar = activity.findViewById(R.id.slider_layout);
		assertEquals(saved, (int) bar.getY());
		assertTrue(bar.getY() + bar.getHeight() <= activity.findViewById(R.id.all_layout).getHeight());
	}

	@Test
	public void backDoesNothingWhileLocked() {
		MainActivity activity = lock();
		// Unlike in adjust mode, back while locked is swallowed: the activity keeps running and
		// stays locked.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertTrue(MainActivity.lockActive);
	}

	/** DevicePolicyManager.lockNow locks the keyguard. */
	private boolean locked() {
		return ((android.app.KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked();
	}

	@Test
	public void screenOffTimerLocksOnlyWithDeviceAdmin() {
		// Without an active admin nothing locks even after 5 s. With one, a held finger keeps the
		// 3 s timer from firing: no lock during 5 s of press, none 2 s after release, locked by 4
		// s, so the count restarts on touch-up.
		prefs.edit().putInt("howlongoff", 3).commit();
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		lock();
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertFalse(locked());

		shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
		MainActivity activity = lock();
		touch(activity.findViewById(R.id.lock_text), MotionEvent.ACTION_DOWN, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(5));
		assertFalse(locked());
		touch(activity.findViewById(R.id.lock_text), MotionEvent.ACTION_UP, 1, 1);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertFalse(locked());
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2));
		assertTrue(locked());
	}

	@Test
	public void bootTurnsTheLockOnAndTheAlarmRestartsTheServiceOnlyWhileOn() {
		// The boot chain is BootReceiver, then BroadService, then ZdLockService; BroadService sets
		// on to true before it starts the lock service.
		new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
		Intent broad = shadowOf(app).getNextStartedService();
		assertEquals(BroadService.class.getName(), broad.getComponent().getClassName());
		Robolectric.buildService(BroadService.class, broad).create().startCommand(0, 1);
		assertTrue(prefs.getBoolean("on", false));
		Intent lockService = shadowOf(app).getNextStartedService();
		assertEquals(ZdLockService.class.getName(), lockService.getComponent().getClassName());

		// Creating ZdLockService disables its keyguard lock and schedules a repeating alarm with a
		// 10 000 ms interval whose PendingIntent carries the arui.alarm.action broadcast.
		ZdLockService service = Robolectric.buildService(ZdLockService.class, lockService).create().get();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(shadowOf(service.keyguardLock).isEnabled());
		android.app.AlarmManager alarms = (android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
		assertEquals(10 * 1000, alarm.getIntervalMs());
		Intent fired = shadowOf(alarm.operation).getSavedIntent();
		assertEquals("arui.alarm.action", fired.getAction());

		// Alarmreceiver restarts ZdLockService only while on is true; after on is committed false,
		// the same fired intent starts no service.
		new Alarmreceiver().onReceive(app, fired);
		assertEquals(ZdLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		prefs.edit().putBoolean("on", false).commit();
		new Alarmreceiver().onReceive(app, fired);
		assertEquals(null, shadowOf(app).getNextStartedService());
	}

	@Test
	public void leavingByHomeWhileLockedRelocksAndUnlockStopsTheWatchdog() {
		// Showing the lock starts LockScreenService as a watchdog. Leaving through home while
		// locked starts ReLockService, and the stop broadcast sent on unlock makes the watchdog
		// stop itself.
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		Intent watchdog = shadowOf(app).getNextStartedService();
		assertEquals(LockScreenService.class.getName(), watchdog.getComponent().getClassName());
		controller.userLeaving();
		assertEquals(ReLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		LockScreenService service = Robolectric.buildService(LockScreenService.class, watchdog).create().get();
		app.sendBroadcast(new Intent("com.veltavia.lock_stopLockScreenService"));
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(shadowOf(service).isStoppedBySelf());
	}

	@Test
	public void watchdogOutlivesAnEmptyTaskListBringsTheLockBackAndEndsWithTheService() throws Exception {
		// The watchdog polls away from the main looper, so the test uses real sleeps. After 400 ms
		// with no tasks it must still be running. Once the top task is the settings screen, it
		// must start MainActivity again within 20 × 100 ms because lockActive is true.
		MainActivity.lockActive = true;
		ServiceController<LockScreenService> service =
				Robolectric.buildService(LockScreenService.class).create().startCommand(0, 1);
		Thread.sleep(400);
		ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
		task.topActivity = new ComponentName(app, setting.class);
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
				.setTasks(Collections.singletonList(task));
		Intent started = null;
		for (int i = 0; i < 20 && started == null; i++) {
			Thread.sleep(100);
			started = shadowOf(app).getNextStartedActivity();
		}
		assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
		// lockActive is cleared before destroy so the watchdog cannot start the lock again, and
		// the static running flag must read false once the service is gone.
		MainActivity.lockActive = false;
		service.destroy();
		assertFalse(LockScreenService.running);
	}
}
