/*
 * Opens the screens reached from settings one at a time and checks what each leaves in the shared
 * preferences, in the zdylock folder on external storage, in toasts and dialogs, and in started
 * activities. The theme, icon and sound list screens take a choice by item click. The lock text
 * and clock shadow preference screens are driven through change and click, which call a
 * preference's registered listener directly. The boolean they return is the listener's accept or
 * reject answer, which the preference uses to decide whether to persist the new value itself; a
 * preference with no listener would throw a NullPointerException.
 */
package com.veltavia.lock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.net.Uri;
import android.os.Looper;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.ToggleButton;

import com.veltavia.lock_lists.OwnVoiceList;
import com.veltavia.lock_lists.PasswordThemeList;
import com.veltavia.lock_lists.RemindIconList;
import com.veltavia.lock_lists.ShortcutIconList;
import com.veltavia.lock_lists.SystemVoiceList;
import com.veltavia.lock_lists.ThemeList;
import com.zf.viewpager_guidepage.GuidePageActivity;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowToast;

/** The screens that the settings screen opens. */
@RunWith(RobolectricTestRunner.class)
public class ScreensTest {
	private SharedPreferences prefs;
	private File zdylock;

	@Before
	public void setUp() {
		prefs = RuntimeEnvironment.getApplication().getSharedPreferences("com.veltavia.lock_preferences",
				Context.MODE_PRIVATE);
		// The folder is created up front so a test can place files in it before the screen that
		// looks for them is built.
		zdylock = new File(Environment.getExternalStorageDirectory(), "zdylock");
		zdylock.mkdirs();
	}

	private static boolean change(PreferenceActivity screen, String key, Object value) {
		Preference preference = screen.findPreference(key);
		return preference.getOnPreferenceChangeListener().onPreferenceChange(preference, value);
	}

	private static boolean click(PreferenceActivity screen, String key) {
		Preference preference = screen.findPreference(key);
		return preference.getOnPreferenceClickListener().onPreferenceClick(preference);
	}

	@Test
	public void themeListStoresTheRowAndRemovesTheCustomBarAndButton() throws Exception {
		// Only existence matters, so empty files suffice. Picking row 3 stores "3" as a string in
		// list_bar, deletes both custom images and closes the list.
		File bar = new File(zdylock, "lockscreen_bar.jpg");
		File btn = new File(zdylock, "lockscreen_btn.jpg");
		bar.createNewFile();
		btn.createNewFile();
		ThemeList themes = Robolectric.buildActivity(ThemeList.class).setup().get();
		assertEquals(28, themes.getListView().getAdapter().getCount());
		themes.getListView().performItemClick(null, 3, 3);
		assertEquals("3", prefs.getString("list_bar", null));
		assertFalse(bar.exists());
		assertFalse(btn.exists());
		assertTrue(themes.isFinishing());
	}

	@Test
	public void iconListsStoreTheChosenRow() {
		// The keys use different types: shortcuticon and password_theme hold ints while
		// remind_style holds a string, so reading one with the other getter throws
		// ClassCastException.
		ShortcutIconList shortcuts = Robolectric.buildActivity(ShortcutIconList.class).setup().get();
		assertEquals(22, shortcuts.getListView().getAdapter().getCount());
		shortcuts.getListView().performItemClick(null, 2, 2);
		assertEquals(2, prefs.getInt("shortcuticon", -1));
		RemindIconList remind = Robolectric.buildActivity(RemindIconList.class).setup().get();
		remind.getListView().performItemClick(null, 1, 1);
		assertEquals("1", prefs.getString("remind_style", null));
		PasswordThemeList themes = Robolectric.buildActivity(PasswordThemeList.class).setup().get();
		assertEquals(8, themes.getListView().getAdapter().getCount());
		themes.getListView().performItemClick(null, 5, 5);
		assertEquals(5, prefs.getInt("password_theme", -1));
	}

	@Test
	public void systemSoundListSavesThePathAndTellsToChooseSystemSound() {
		SystemVoiceList list = Robolectric.buildActivity(SystemVoiceList.class).setup().get();
		// The list is reached as the first child of the content view. Row 0 stores a path ending
		// in the no_system_voice text and then shows an alert dialog.
		ListView view = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		view.performItemClick(null, 0, 0);
		String none = list.getString(R.string.no_system_voice);
		assertTrue(prefs.getString("songPath", "").endsWith(none));
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void ownSoundListSavesOnlyAFileThatPlays() throws Exception {
		// The file is empty, so the first click cannot play it, toasts sound_notavai and stores
		// nothing.
		File voice = new File(zdylock, "voice");
		voice.mkdirs();
		File sound = new File(voice, "bell.ogg");
		sound.createNewFile();
		OwnVoiceList list = Robolectric.buildActivity(OwnVoiceList.class).setup().get();
		ListView view = (ListView) ((android.view.ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
		view.performItemClick(null, 0, 0);
		assertEquals(list.getString(R.string.sound_notavai), ShadowToast.getTextOfLatestToast());
		assertNull(prefs.getString("own_songPath", null));

		// Media info with a 100 ms duration and no preparation delay makes the shadow player treat
		// the file's Uri as playable, so the second click saves the path and closes the list.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(list, Uri.fromFile(sound)),
				new ShadowMediaPlayer.MediaInfo(100, 0));
		prefs.edit().putString("voice", "自给音效").commit();
		view.performItemClick(null, 0, 0);
		assertEquals(sound.getPath(), prefs.getString("own_songPath", null));
		assertTrue(list.isFinishing());
	}

	@Test
	public void lockTextLengthAsksFirstUnlessNoTipAndSizeComesFromThePicker() {
		LockTextSetting screen = Robolectric.buildActivity(LockTextSetting.class).setup().get();
		// 150 is refused outright. 50 opens a dialog, and its neutral button stores the value
		// tripled (150) and sets dialog2; after that the next value is stored without a dialog,
		// again tripled: 20 gives 60.
		assertFalse(change(screen, "choose_text_length", "150"));
		assertEquals(-5, prefs.getInt("text_length", -5));
		change(screen, "choose_text_length", "50");
		SettingTest.press(AlertDialog.BUTTON_NEUTRAL);
		assertEquals(150, prefs.getInt("text_length", -5));
		assertTrue(prefs.getBoolean("dialog2", false));
		change(screen, "choose_text_length", "20");
		assertEquals(60, prefs.getInt("text_length", -5));

		// The size picker's seek bar opens at 50; confirming at 100 stores "40" as a string in
		// choose_text_size.
		click(screen, "choose_text_size");
		android.app.Dialog picker = ShadowDialog.getLatestDialog();
		assertEquals(50, ((SeekBar) picker.findViewById(R.id.widthseek)).getProgress());
		((SeekBar) picker.findViewById(R.id.widthseek)).setProgress(100);
		((Button) picker.findViewById(R.id.okbutton)).performClick();
		assertEquals("40", prefs.getString("choose_text_size", null));

		// all_try opens MainActivity so the current lock text settings can be seen on the real
		// lock screen.
		screen.findViewById(R.id.all_try).performClick();
		assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void clockShadowDefaultsAndAdvisoryLimit() {
		ClockShadowSetting screen = Robolectric.buildActivity(ClockShadowSetting.class).setup().get();
		// The shadow size listener returns true even while it toasts a warning for 50, so the
		// value is still kept. default_shadow_color writes a fixed int straight into shadow_color.
		assertTrue(change(screen, "shadow_size_1", "50"));
		assertEquals("数字应小于40", ShadowToast.getTextOfLatestToast());
		click(screen, "default_shadow_color");
		assertEquals(0xFF000007, prefs.getInt("shadow_color", 0));
	}

	@Test
	public void helpOffersUninstallOnlyWithAdminAndStoresTheLongPressToggle() {
		// Without an active admin the delete view is absent from the layout, not merely hidden.
		// The long-press toggle starts checked, and clicking it stores false. With an admin the
		// view is visible, and the new screen shows the stored false.
		helpActivity help = Robolectric.buildActivity(helpActivity.class).setup().get();
		assertNull(help.findViewById(R.id.delete));
		ToggleButton toggle = (ToggleButton) help.findViewById(R.id.long_press_toggle);
		assertTrue(toggle.isChecked());
		toggle.performClick();
		assertFalse(prefs.getBoolean("long_press_toggle", true));

		Context app = RuntimeEnvironment.getApplication();
		shadowOf((DevicePolicyManager) app.getSystemService(Context.DEVICE_POLICY_SERVICE))
				.setActiveAdmin(new ComponentName(app, AdminReceiver.class));
		help = Robolectric.buildActivity(helpActivity.class).setup().get();
		assertEquals(View.VISIBLE, help.findViewById(R.id.delete).getVisibility());
		assertFalse(((ToggleButton) help.findViewById(R.id.long_press_toggle)).isChecked());
	}

	@Test
	public void updateLogOpensAndTheGuideFinishesOnATapOfTheLastPage() {
		// The update log only has to open. The guide has three pages, and reaching the last one
		// does not finish it; only a click on last_page does, after the looper idles.
		assertNotNull(Robolectric.buildActivity(UpdateLog.class).setup().get().findViewById(android.R.id.content));
		GuidePageActivity guide = Robolectric.buildActivity(GuidePageActivity.class).setup().get();
		ViewPager pager = (ViewPager) guide.findViewById(R.id.vp_guide);
		assertEquals(3, pager.getAdapter().getCount());
		pager.setCurrentItem(2);
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(guide.isFinishing());
		guide.findViewById(R.id.last_page).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(guide.isFinishing());
	}
}
