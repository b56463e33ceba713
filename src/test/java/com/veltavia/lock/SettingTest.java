/*
 * Exercises the main settings screen, which setUp builds fresh for each test. The helpers call a
 * preference's click or change listener directly or press a button on the newest AlertDialog; the
 * assertions then read the shared preferences, the zdylock folder, toasts and the intents the
 * shadows recorded. Many flows take two steps: a click or change only opens a dialog, and the
 * button pressed decides what is saved. So press must follow the call that showed that dialog.
 * Calling a change listener never persists a value by itself; only what the listener writes, or a
 * true return, stores anything.
 */
package com.veltavia.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.android.gesture.builder.GesturePerformedActivity;
import com.zf.viewpager_guidepage.GuidePageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {
	private Application app;
	private SharedPreferences prefs;
	private setting screen;
	private File zdylock;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		zdylock = new File(Environment.getExternalStorageDirectory(), "zdylock");
		// Building the screen here already records the guide launch that a first open triggers;
		// only openingShowsEveryPreferenceAndTheGuideOncePerVersion reads it.
		screen = Robolectric.buildActivity(setting.class).setup().get();
	}

	private boolean click(String key) {
		Preference preference = screen.findPreference(key);
		return preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	private boolean change(String key, Object value) {
		Preference preference = screen.findPreference(key);
		return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}

	/**
	 * Takes the newest AlertDialog shown by any screen, clicks the given button and idles the
	 * looper so the click's handlers and the dismissal run. It throws if no dialog was shown or
	 * the dialog lacks that button. It is static because ScreensTest reuses it.
	 */
	static void press(int button) {
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void setAdmin() {
		DevicePolicyManager dpm = (DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE);
		shadowOf(dpm).setActiveAdmin(new ComponentName(app, AdminReceiver.class));
	}

	@Test
	public void openingShowsEveryPreferenceAndTheGuideOncePerVersion() {
		// The guide opens only while the stored version differs from the app's version code: the
		// first open stores the code, so a second screen starts nothing.
		assertEquals(GuidePageActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
		assertEquals(screen.getVersionCode(), prefs.getInt("version", 0));
		assertTrue(screen.getVersionCode() > 0);
		for (String key : new String[] { "voice", "donghua_style", "list_clock_font", "list_date_font",
				"clock_color", "date_color", "choose_remind_color" }) {
			assertNotNull(key, screen.findPreference(key));
		}
		setting again = Robolectric.buildActivity(setting.class).setup().get();
		assertNull(shadowOf(again).getNextStartedActivity());
	}

	@Test
	public void onStartsTheServiceAndOffStopsIt() {
		// on sets the flag and starts ZdLockService; off clears it and stops that same service.
		click("on");
		assertTrue(prefs.getBoolean("on", false));
		assertEquals(ZdLockService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		click("off");
		assertFalse(prefs.getBoolean("on", true));
		assertEquals(ZdLockService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
	}

	@Test
	public void imageChoicesSendCropIntentsAndTheDefaultDeletesTheImage() throws Exception {
		// choose_image creates zdylock first, then asks a crop activity, request 1, for an image
		// with aspectX equal to the screen width and output lockscreen_background.jpg.
		click("choose_image");
		IntentForResult crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(1, crop.requestCode);
		assertEquals("true", crop.intent.getStringExtra("crop"));
		assertEquals(app.getResources().getDisplayMetrics().widthPixels, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(Uri.fromFile(new File(zdylock, "lockscreen_background.jpg")), crop.intent.getParcelableExtra("output"));
		assertTrue(zdylock.isDirectory());

		// choose_bar asks for an aspectX of 5 and output lockscreen_bar.jpg; an OK result stores
		// "0" in list_bar, the row opposite to a theme row pick in ThemeList.
		click("choose_bar");
		crop = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(5, crop.intent.getIntExtra("aspectX", 0));
		assertEquals(Uri.fromFile(new File(zdylock, "lockscreen_bar.jpg")), crop.intent.getParcelableExtra("output"));
		shadowOf(screen).receiveResult(crop.intent, android.app.Activity.RESULT_OK, new Intent());
		assertEquals("0", prefs.getString("list_bar", ""));

		File background = new File(zdylock, "lockscreen_background.jpg");
		background.createNewFile();
		// default_image removes the background file instead of writing a preference.
		click("default_image");
		assertFalse(background.exists());
	}

	@Test
	public void sizeListenersWarnButSaveAndEmptyMeansDefault() {
		// The size listeners accept with a toast: 400 warns but is kept, an empty date size
		// reports the default, and 30 reports success. choose_gestures_score 11 is refused.
		// default_clock_size stores an empty string, the value that means default.
		assertTrue(change("clock_size", "400"));
		assertEquals("数字应小于300", ShadowToast.getTextOfLatestToast());
		assertTrue(change("date_size", ""));
		assertEquals(app.getString(R.string.success_default), ShadowToast.getTextOfLatestToast());
		assertTrue(change("choose_remind_size", "30"));
		assertEquals(app.getString(R.string.setup_success), ShadowToast.getTextOfLatestToast());
		assertFalse(change("choose_gestures_score", "11"));
		prefs.edit().putString("clock_size", "50").commit();
		click("default_clock_size");
		assertEquals("", prefs.getString("clock_size", null));
	}

	@Test
	public void unlockXRefusesOutOfRangeGivesUpOnEmptyAndStoresAnInt() {
		// 101 and 4 are refused and leave no value, and an empty value gives up with a toast. A
		// valid 30 also returns false, because the listener writes the int itself; returning true
		// would let the preference persist a string under the same key, and getInt would then
		// throw. The default button writes -1.
		assertFalse(change("unlock_x", "101"));
		assertFalse(change("unlock_x", "4"));
		assertEquals(-5, prefs.getInt("unlock_x", -5));
		assertFalse(change("unlock_x", ""));
		assertEquals(app.getString(R.string.give_up), ShadowToast.getTextOfLatestToast());
		assertFalse(change("unlock_x", "30"));
		assertEquals(30, prefs.getInt("unlock_x", -5));
		click("default_unlock_x");
		assertEquals(-1, prefs.getInt("unlock_x", -5));
	}

	@Test
	public void soundTryPlaysTheChosenVoiceAndStopStopsIt() {
		// With the voice set to the no-sound value try_listen starts nothing. With a named voice
		// it starts playerService, passing the name in the ling extra; stop_listen stops it.
		prefs.edit().putString("voice", "无声音").commit();
		click("try_listen");
		assertNull(shadowOf(app).getNextStartedService());
		prefs.edit().putString("voice", "mario_coin").commit();
		click("try_listen");
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(playerService.class.getName(), started.getComponent().getClassName());
		assertEquals("mario_coin", started.getStringExtra("ling"));
		click("stop_listen");
		assertEquals(playerService.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

		// The slider starts the service with "No Sound" too; a player call in a wrong state fails,
		// as stop() on an unprepared player does on a device.
		System.setProperty("robolectric.shadowMediaPlayer.invalidStateBehavior", "ASSERT");
		// The property is cleared in finally so ASSERT mode cannot leak into later tests in the
		// same JVM even when the service throws.
		try {
			Robolectric.buildService(playerService.class, new Intent().putExtra("ling", "No Sound"))
					.create().startCommand(0, 1).destroy();
		} finally {
			System.clearProperty("robolectric.shadowMediaPlayer.invalidStateBehavior");
		}
	}

	@Test
	public void xialaWarnsOnLaterVersions() {
		// The listener accepts the change and still shows the notsupport42 toast.
		assertTrue(change("xiala", true));
		assertEquals(app.getString(R.string.notsupport42), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void widgetIsPickedConfiguredStoredPlacedAndDeleted() {
		// The confirm dialog's positive button launches the widget picker with request 5 and an id
		// already in the extras. The registered provider info names a configure activity, so the
		// pick result leads to configure request 6, and only that result stores appWidgetId.
		click("choose_widget");
		press(AlertDialog.BUTTON_POSITIVE);
		IntentForResult pick = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_PICK, pick.intent.getAction());
		assertTrue(pick.intent.hasExtra(AppWidgetManager.EXTRA_APPWIDGET_ID));
		// Robolectric's host allocates 0, which is INVALID_APPWIDGET_ID; the picker answers a real id
		int id = 7;
		AppWidgetProviderInfo info = new AppWidgetProviderInfo();
		info.provider = new ComponentName(app, "Widget");
		info.configure = new ComponentName(app, "WidgetConfigure");
		info.providerInfo = new android.content.pm.ActivityInfo();
		info.providerInfo.applicationInfo = app.getApplicationInfo();
		info.providerInfo.packageName = app.getPackageName();
		info.providerInfo.name = "Widget";
		shadowOf(AppWidgetManager.getInstance(screen)).putWidgetInfo(id, info);
		Intent picked = new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, id);
		assertEquals(5, pick.requestCode);
		screen.onActivityResult(5, android.app.Activity.RESULT_OK, picked);
		IntentForResult configure = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE, configure.intent.getAction());
		assertEquals(6, configure.requestCode);
		screen.onActivityResult(6, android.app.Activity.RESULT_OK, picked);
		assertEquals(id, prefs.getInt("appWidgetId", -1));

		// 150 is refused. 40 opens a dialog: negative saves nothing, while neutral saves 40 and
		// sets dialog4_2. The y value 30 is saved through positive.
		assertFalse(change("choose_widget_x", "150"));
		assertEquals(-5, prefs.getInt("appWidgetLeft", -5));
		change("choose_widget_x", "40");
		press(AlertDialog.BUTTON_NEGATIVE);
		assertEquals(-5, prefs.getInt("appWidgetLeft", -5));
		change("choose_widget_x", "40");
		press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(40, prefs.getInt("appWidgetLeft", -5));
		assertTrue(prefs.getBoolean("dialog4_2", false));
		change("choose_widget_y", "30");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(30, prefs.getInt("appWidgetTop", -5));

		// The lock screen adds an AppWidgetHostView for the stored id to all_layout; if there were
		// several, the loop would keep the last.
		MainActivity lock = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewGroup all = (ViewGroup) lock.findViewById(R.id.all_layout);
		AppWidgetHostView widget = null;
		for (int i = 0; i < all.getChildCount(); i++) {
			if (all.getChildAt(i) instanceof AppWidgetHostView) {
				widget = (AppWidgetHostView) all.getChildAt(i);
			}
		}
		assertEquals(id, widget.getAppWidgetId());
		// x is a percentage of the screen width: 40 on a 480 px wide screen puts the widget at
		// 192, with 1 px tolerance.
		assertEquals(app.getResources().getDisplayMetrics().widthPixels * 40 / 100, widget.getX(), 1);

		// delete_widget writes -1 as the id rather than removing the key.
		click("delete_widget");
		assertEquals(-1, prefs.getInt("appWidgetId", 0));
	}

	@Test
	public void shortcutBroadcastOpensLockScreenWhichLocksOnlyWithAdmin() {
		// Positive sends the launcher's install broadcast, carrying the onekeylock name, a
		// drawable icon resource and an intent that opens LockScreen.
		click("setshortcut");
		press(AlertDialog.BUTTON_POSITIVE);
		Intent shortcut = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
		assertEquals("com.android.launcher.action.INSTALL_SHORTCUT", shortcut.getAction());
		assertEquals(app.getString(R.string.onekeylock), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals("com.veltavia.lock:drawable/lockscreen0001", icon.resourceName);
		Intent open = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(LockScreen.class.getName(), open.getComponent().getClassName());

		// Without an admin, LockScreen only asks for one through ACTION_ADD_DEVICE_ADMIN; once
		// setAdmin has run, a second start locks the keyguard straight away.
		LockScreen noAdmin = Robolectric.buildActivity(LockScreen.class, open).setup().get();
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
				shadowOf(noAdmin).getNextStartedActivityForResult().intent.getAction());
		setAdmin();
		Robolectric.buildActivity(LockScreen.class, open).setup();
		assertTrue(((android.app.KeyguardManager) app.getSystemService(Context.KEYGUARD_SERVICE)).isKeyguardLocked());
	}

	@Test
	public void howLongOffNeedsDeviceAdmin() {
		// Confirming the dialog asks for device admin, and until an admin is active every change
		// is refused. With one, 10 is stored as an int and an empty value stores 5.
		click("howlongoff");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals(DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN,
				shadowOf(screen).getNextStartedActivityForResult().intent.getAction());
		assertFalse(change("howlongoff", "10"));
		assertEquals(-5, prefs.getInt("howlongoff", -5));
		setAdmin();
		change("howlongoff", "10");
		assertEquals(10, prefs.getInt("howlongoff", -5));
		change("howlongoff", "");
		assertEquals(5, prefs.getInt("howlongoff", -5));
	}

	@Test
	public void resetRestoresTheDefaults() throws Exception {
		// Non-default values and a gestures file are placed first, so each assertion after the
		// confirmed reset shows one default restored.
		prefs.edit().putString("voice", "iphone").putBoolean("if_gestures", true).putInt("unlock_x", 50)
				.putString("list_clock", "0").putBoolean("full_screen", false).commit();
		File gestures = new File(zdylock, "gestures/gestures");
		gestures.getParentFile().mkdirs();
		gestures.createNewFile();
		click("reset");
		press(AlertDialog.BUTTON_POSITIVE);
		assertEquals("无声音", prefs.getString("voice", null));
		assertFalse(prefs.getBoolean("if_gestures", true));
		assertEquals(-1, prefs.getInt("unlock_x", 0));
		assertEquals("2", prefs.getString("list_clock", null));
		assertTrue(((CheckBoxPreference) screen.findPreference("full_screen")).isChecked());
		assertTrue(screen.findPreference("list_bar").isEnabled());
		assertFalse(gestures.exists());
		// The gesture library no longer loads because reset deleted its file.
		assertFalse(GesturePerformedActivity.openLibrary().load());
	}

	@Test
	public void backAsksFirstAndOnlyTheConfirmClosesSettings() {
		// Back is sent as a down and up pair through dispatchKeyEvent. It only opens a confirm
		// dialog; pressing its positive button is what finishes settings.
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertFalse(screen.isFinishing());
		press(AlertDialog.BUTTON_POSITIVE);
		assertTrue(screen.isFinishing());
	}
}
