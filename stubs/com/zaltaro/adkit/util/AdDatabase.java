// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import com.zaltaro.adkit.data.AdItem;

/** The ads inserted for download, kept in a preference file named after the table. */
public class AdDatabase {
	public static final String DB_NAME = "adkit_ads";
	public static final String DOWNLOAD_TABLE = "adkit_ads";
	private Context context;
	private SharedPreferences table;

	public AdDatabase(Context context, String name) {
		this.context = context;
		table = context.getSharedPreferences(name, Context.MODE_PRIVATE);
	}

	public static AdDatabase getInstance(Context context, String table) {
		return new AdDatabase(context, table);
	}

	public boolean isInstalled(String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	public long insert(AdItem item) {
		table.edit().putString(item.id, item.packageName).commit();
		return table.getAll().size();
	}

	/** True when the ad was inserted before. */
	public boolean isShown(String id) {
		return table.contains(id);
	}
}
