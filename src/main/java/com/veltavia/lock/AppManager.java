package com.veltavia.lock;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.zf.viewpager_guidepage.GuidePageActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Remembers the app's screens, so that they can be opened anew after a restore and so that the
 * flash pages open from the newest one.
 */
public class AppManager {
	private static AppManager instance;
	private List<Activity> activities = new ArrayList<Activity>();

	public static AppManager getInstance() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		activities.add(activity);
	}

	/**
	 * Restore_Service copies the backup over the preference file, so the preferences are read from
	 * the file again (MODE_MULTI_PROCESS reloads a file that changed), every remembered screen is
	 * closed and the settings screen opens with the restored values.
	 */
	public void refresh() {
		if (activities.isEmpty()) {
			return;
		}
		Activity newest = activities.get(activities.size() - 1);
		newest.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_MULTI_PROCESS);
		for (Activity activity : activities) {
			activity.finish();
		}
		activities.clear();
		newest.startActivity(new Intent(newest, setting.class));
	}

	public void showFlash() {
		Activity newest = activities.get(activities.size() - 1);
		newest.startActivity(new Intent(newest, GuidePageActivity.class));
	}
}
