// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

public class AdUtils {

	/** The package of the task in front, or this app's when it cannot be read. */
	public static String getRunningPackage(Context context) {
		ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		List<ActivityManager.RunningTaskInfo> tasks = manager.getRunningTasks(1);
		if (tasks == null || tasks.isEmpty()) {
			return context.getPackageName();
		}
		return tasks.get(0).topActivity.getPackageName();
	}
}
