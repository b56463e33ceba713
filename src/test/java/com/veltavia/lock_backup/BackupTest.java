/*
 * Robolectric tests of backing up and restoring the app's preferences, and of the list of backups.
 * setUp makes the app's data folder reachable where the services look for it. Each test drives a
 * preference listener or a list action, and runStartedService then runs the service that step
 * asked for, because Robolectric only records startService calls. Backups are folders under
 * zdylock/backup in external storage, each holding settings_bak.xml.
 */
package com.veltavia.lock_backup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Environment;
import android.preference.ListPreference;
import android.preference.Preference;
import android.view.ContextMenu;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.veltavia.lock.R;
import com.veltavia.lock.helpActivity;
import com.veltavia.lock.setting;
import com.zf.viewpager_guidepage.GuidePageActivity;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class BackupTest {
	private Application app;
	private SharedPreferences prefs;

	/**
	 * Backup_Service and Restore_Service reach the preference file under Environment's data
	 * folder, which surefire points at target/android-data; the app's data folder is linked there.
	 */
	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The name follows Android's default-preferences naming for package com.veltavia.lock, so
		// the test writes the file the preference screens read.
		prefs = app.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		File link = new File(Environment.getDataDirectory(), "data/com.veltavia.lock");
		link.getParentFile().mkdirs();
		// A link left by an earlier test is removed first, because createSymbolicLink refuses a
		// path that exists; deleting a link leaves its target alone.
		Files.deleteIfExists(link.toPath());
		Files.createSymbolicLink(link.toPath(), app.getDataDir().toPath());
	}

	private static ListView listOf(RestoreList list) {
		// The first child of the content frame is cast to ListView; any other root view makes the
		// cast fail.
		return (ListView) ((ViewGroup) list.findViewById(android.R.id.content)).getChildAt(0);
	}

	private void runStartedService() {
		// Takes the oldest recorded start request; with none recorded this is null and the next
		// line throws. Anything that is not Backup_Service is run as Restore_Service, with no
		// flags and start id 1.
		Intent started = shadowOf(app).getNextStartedService();
		if (started.getComponent().getClassName().equals(Backup_Service.class.getName())) {
			Robolectric.buildService(Backup_Service.class, started).create().startCommand(0, 1);
		} else {
			Robolectric.buildService(Restore_Service.class, started).create().startCommand(0, 1);
		}
	}

	@Test
	public void restoreAndRefreshShowTheBackedUpValue() {
		prefs.edit().putString("voice", "iphone").commit();
		Robolectric.buildActivity(setting.class).setup();
		Backup_RestoreActivity backup = Robolectric.buildActivity(Backup_RestoreActivity.class).setup().get();
		Preference name = backup.findPreference("backup");
		// Calling the change listener directly with the value "first" stands for entering a backup
		// name; the test expects the started service to write first/settings_bak.xml.
		name.getOnPreferenceChangeListener().onPreferenceChange(name, "first");
		runStartedService();
		assertTrue(new File(Environment.getExternalStorageDirectory(), "zdylock/backup/first/settings_bak.xml").exists());

		// The value changes after the backup, so only a working restore can bring "iphone" back.
		prefs.edit().putString("voice", "mario_coin").commit();
		RestoreList list = Robolectric.buildActivity(RestoreList.class).setup().get();
		// Row 0 is the backup "first", the only one present.
		listOf(list).performItemClick(null, 0, 0);
		runStartedService();

		Preference refresh = backup.findPreference("restore_refresh");
		refresh.getOnPreferenceClickListener().onPreferenceClick(refresh);
		Intent reopened = shadowOf(app).getNextStartedActivity();
		// Activities started earlier in the test are skipped until the settings screen's intent
		// turns up; if it never does, getNextStartedActivity gives null and this line throws.
		while (!reopened.getComponent().getClassName().equals(setting.class.getName())) {
			reopened = shadowOf(app).getNextStartedActivity();
		}
		setting screen = Robolectric.buildActivity(setting.class, reopened).setup().get();
		assertEquals("iphone", ((ListPreference) screen.findPreference("voice")).getValue());
	}

	@Test
	public void longPressDeleteRemovesABackup() throws Exception {
		File backup = new File(Environment.getExternalStorageDirectory(), "zdylock/backup/old");
		backup.mkdirs();
		new File(backup, "settings_bak.xml").createNewFile();
		RestoreList list = Robolectric.buildActivity(RestoreList.class).setup().get();
		assertEquals("old", listOf(list).getAdapter().getItem(0));
		// Position 0 points at the "old" row; the view is null and the row id is 0.
		final ContextMenu.ContextMenuInfo info = new AdapterView.AdapterContextMenuInfo(null, 0, 0);
		// Menu item id 1 is the item the test expects to delete the row's folder, its file
		// included.
		list.onContextItemSelected(new RoboMenuItem(1) {
			@Override
			public ContextMenu.ContextMenuInfo getMenuInfo() {
				return info;
			}
		});
		assertFalse(backup.exists());
	}

	@Test
	public void restoreListShowsNoBackupWhenTheFolderCannotBeListed() throws Exception {
		File backup = new File(Environment.getExternalStorageDirectory(), "zdylock/backup");
		backup.getParentFile().mkdirs();
		// A plain file where the backup folder belongs makes File.listFiles return null; the test
		// expects the list to show the no_backup text instead.
		assertTrue(backup.createNewFile());
		RestoreList list = Robolectric.buildActivity(RestoreList.class).setup().get();
		assertEquals(app.getString(R.string.no_backup), listOf(list).getAdapter().getItem(0));
	}

	@Test
	public void flashButtonOpensTheGuide() {
		helpActivity help = Robolectric.buildActivity(helpActivity.class).setup().get();
		help.findViewById(R.id.flash).performClick();
		assertEquals(GuidePageActivity.class.getName(),
				shadowOf(help).getNextStartedActivity().getComponent().getClassName());
	}
}
