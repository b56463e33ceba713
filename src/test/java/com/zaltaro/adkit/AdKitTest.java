/*
 * Robolectric tests of the ad kit's decisions, all of them stored in the AdPrefs preferences file.
 * They cover the switch and open types saved by BaseActivity.saveAppConfig, the hourly update
 * rule, and the notifier's rotation through saved ads, where shown ids are kept as a comma list
 * under "show". They also cover how the install list adapter rebinds a recycled row.
 */
package com.zaltaro.adkit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.CheckBox;

import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.AdItem;
import com.zaltaro.adkit.data.AppConfig;
import com.zaltaro.adkit.util.AdPrefs;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AdKitTest {
	private Application app;
	private SharedPreferences prefs;

	@Before
	public void setUp() {
		app = RuntimeEnvironment.getApplication();
		prefs = AdPrefs.get(app);
	}

	/**
	 * Only status and openTypes are set; every other field keeps its default.
	 */
	private static AppConfig config(String status, String openTypes) {
		AppConfig config = new AppConfig();
		config.status = status;
		config.openTypes = openTypes;
		return config;
	}

	@Test
	public void switchAndOpenTypesFollowTheSavedConfig() {
		assertFalse(BaseActivity.isSwitchOn(app));
		assertFalse(BaseActivity.isOpenType(app, "0"));
		BaseActivity base = new BaseActivity(app);
		// With status "1" and types "12", types 1 and 2 pass but 3 and the empty type do not, even
		// though "12".contains("") would be true.
		base.saveAppConfig(config("1", "12"));
		assertTrue(BaseActivity.isSwitchOn(app));
		assertTrue(BaseActivity.isOpenType(app, "1"));
		assertTrue(BaseActivity.isOpenType(app, "2"));
		assertFalse(BaseActivity.isOpenType(app, "3"));
		assertFalse(BaseActivity.isOpenType(app, ""));
		// Status "2" turns the switch off, and the saved types are then refused as well; a null
		// status counts as on.
		base.saveAppConfig(config("2", "12"));
		assertFalse(BaseActivity.isSwitchOn(app));
		assertFalse(BaseActivity.isOpenType(app, "1"));
		base.saveAppConfig(config(null, "12"));
		assertTrue(BaseActivity.isSwitchOn(app));
	}

	@Test
	public void updateIsDueOnRefreshOrAChangedHour() {
		BaseActivity base = new BaseActivity(app);
		int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		// The first check is due and records the current hour. It stays due until NEED_REFRESH is
		// cleared, and after that only a different hour makes it due again.
		assertTrue(base.isUpdateDue());
		assertEquals(hour, prefs.getInt(AdPrefs.LAST_UPDATE_HOUR, -1));
		assertTrue(base.isUpdateDue());
		prefs.edit().putBoolean(AdPrefs.NEED_REFRESH, false).commit();
		assertFalse(base.isUpdateDue());
		// Adding one modulo 24 always gives a different hour, with 23 wrapping to 0.
		prefs.edit().putInt(AdPrefs.LAST_UPDATE_HOUR, (hour + 1) % 24).commit();
		assertTrue(base.isUpdateDue());
	}

	@Test
	public void notificationAdIsQuietWhileTheSwitchIsOff() {
		new AdNotifier(app).showAd();
		assertEquals("", prefs.getString("show", ""));
	}

	@Test
	public void nextAdSkipsShownAdsFromTheSavedList() {
		AdNotifier notifier = new AdNotifier(app);
		notifier.adData = new AdData();
		notifier.adData.items = new AdItem[3];
		for (int i = 0; i < 3; i++) {
			AdItem item = new AdItem();
			item.id = "" + (10 + i);
			item.packageName = "com.example.ad" + i;
			notifier.adData.items[i] = item;
		}
		notifier.adData.total = 3;
		notifier.saveAdList();
		// Clearing adData makes loadAdConfig read back the list that saveAdList wrote.
		notifier.adData = null;
		assertTrue(notifier.loadAdConfig(false));
		assertEquals("12", notifier.adData.items[2].id);

		// The test expects index 0 and then index 1, each id being appended, so "show" reads
		// "10,11".
		assertEquals(0, notifier.findNextAdIndex());
		assertEquals(1, notifier.findNextAdIndex());
		assertEquals("10,11", prefs.getString("show", ""));
		// markShown of an id that is already listed removes it and leaves "11", so index 0 is
		// offered again.
		notifier.markShown("10");
		assertEquals("11", prefs.getString("show", ""));
		assertEquals(0, notifier.findNextAdIndex());
		notifier.startDown(notifier.adData.items[2], 1);
		// Ids 10 and 11 are both listed again, and item 2's download was started with from 1, so
		// the expected -1 means a started download is skipped too.
		assertEquals(-1, notifier.findNextAdIndex());
	}

	@Test
	public void installListRebindsARecycledRowToItsNewPosition() {
		AdDialog dialog = new AdDialog(app);
		dialog.onCreate(null);
		dialog.adData = new AdData();
		dialog.adData.items = new AdItem[] { new AdItem(), new AdItem() };
		dialog.count = 2;
		dialog.selectionStates = new int[] { 1, 0 };
		AdListAdapter adapter = new AdListAdapter(dialog);
		// The row built for position 0 is passed back as convertView for position 1, the way a
		// ListView recycles rows.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		CheckBox box = (CheckBox) row.findViewById(dialog.checkId);
		// The box shows position 1's state 0, not the 1 the row was built with, and the click
		// changes only position 1.
		assertFalse(box.isChecked());
		box.performClick();
		assertEquals(1, dialog.selectionStates[0]);
		assertEquals(1, dialog.selectionStates[1]);
	}

	@Test
	public void dialogsWithoutAnAdArrayShowNothing() {
		AdDialog dialog = new AdDialog(app);
		dialog.mode = 5;
		dialog.adData = new AdData();
		dialog.adapter = new com.zaltaro.adkit.adapter.AdListAdapter(dialog, dialog.adData, false);
		dialog.showDialogForMode();
		// An AdData without an items array must neither throw nor create selection states.
		assertEquals(null, dialog.selectionStates);

		InsertADActivity insert = Robolectric.buildActivity(InsertADActivity.class).create().get();
		// No assertion follows: the test passes if onShow with a null dialog does not throw.
		new InsertAdShowListener(insert).onShow(null);
	}

	@Test
	public void galleryDotStripIsComposedFromTheAssetImages() {
		Bitmap strip = new AdDialog(app).composeBitmap(3, 1, app, "point_normal.png", "point_selected.png", 20);
		// Three dots, the second one selected, with padding 20, are expected to lie side by side,
		// so the strip is wider than it is high.
		assertTrue(strip.getWidth() > strip.getHeight());
	}
}
