/*
 * Shows a fixed list of pattern-lock point styles; each row draws three images from
 * R.layout.passwordthemelist, the default, green and red look of the point.
 * buildPasswordThemeItems builds eight row maps whose keys match the from-array given to the
 * SimpleAdapter. The adapter binds each key to the view id in the same slot. Tapping a row stores
 * its index as the int "password_theme" in the shared preferences, shows a success toast and
 * closes the screen. The builder is public and static, so it can be called without an instance of
 * this activity.
 */
package com.veltavia.lock_lists;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.veltavia.lock.R;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PasswordThemeList extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Sets a white background behind the point images.
		getListView().setBackgroundColor(Color.WHITE);
		// The key array and the id array pair up by position: "password_default" fills
		// R.id.password_default, and so on. Adding a key without its matching id leaves that key
		// unbound.
		setListAdapter(new SimpleAdapter(this, buildPasswordThemeItems(), R.layout.passwordthemelist,
				new String[] {"password_default", "password_green", "password_red"},
				new int[] { R.id.password_default, R.id.password_green, R.id.password_red }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// SimpleAdapter reports each row's position as its id, so the stored value is the row
		// index, from 0 for the first style to 7 for the last. Reordering the items below changes
		// what a stored number selects.
		editor.putInt("password_theme", (int) id);
		editor.commit();
		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
		// finish only marks the activity to close, so the superclass handler below still runs
		// before the screen goes away.
		this.finish();
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Builds a new list on each call, in the order the stored index refers to. Each map holds
	 * three drawable ids under the keys the adapter reads.
	 */
	public static List<Map<String, Object>> buildPasswordThemeItems() {
		List<Map<String, Object>> passwordThemeItems = new ArrayList<Map<String, Object>>();

		Map<String, Object> item_0 = new HashMap<String, Object>();
		item_0.put("password_default", R.drawable.indicator_code_lock_point_area_default_1);
		item_0.put("password_green", R.drawable.indicator_code_lock_point_area_green_1);
		item_0.put("password_red", R.drawable.indicator_code_lock_point_area_red_1);
		passwordThemeItems.add(item_0);

		Map<String, Object> item_1 = new HashMap<String, Object>();
		item_1.put("password_default", R.drawable.indicator_code_lock_point_area_default_2);
		item_1.put("password_green", R.drawable.indicator_code_lock_point_area_green_2);
		item_1.put("password_red", R.drawable.indicator_code_lock_point_area_red_2);
		passwordThemeItems.add(item_1);

		Map<String, Object> item_2 = new HashMap<String, Object>();
		item_2.put("password_default", R.drawable.indicator_code_lock_point_area_default_2);
		item_2.put("password_green", R.drawable.indicator_code_lock_point_area_green_3);
		item_2.put("password_red", R.drawable.indicator_code_lock_point_area_red_3);
		passwordThemeItems.add(item_2);

		Map<String, Object> item_3 = new HashMap<String, Object>();
		item_3.put("password_default", R.drawable.indicator_code_lock_point_area_default_4);
		item_3.put("password_green", R.drawable.indicator_code_lock_point_area_green_4);
		item_3.put("password_red", R.drawable.indicator_code_lock_point_area_red_4);
		passwordThemeItems.add(item_3);

		Map<String, Object> item_4 = new HashMap<String, Object>();
		item_4.put("password_default", R.drawable.indicator_code_lock_point_area_default_4);
		item_4.put("password_green", R.drawable.indicator_code_lock_point_area_green_5);
		item_4.put("password_red", R.drawable.indicator_code_lock_point_area_red_5);
		passwordThemeItems.add(item_4);

		Map<String, Object> item_5 = new HashMap<String, Object>();
		item_5.put("password_default", R.drawable.indicator_code_lock_point_area_default_6);
		item_5.put("password_green", R.drawable.indicator_code_lock_point_area_green_6);
		item_5.put("password_red", R.drawable.indicator_code_lock_point_area_green_6);
		passwordThemeItems.add(item_5);

		Map<String, Object> item_6 = new HashMap<String, Object>();
		item_6.put("password_default", R.drawable.indicator_code_lock_point_area_default_7);
		item_6.put("password_green", R.drawable.indicator_code_lock_point_area_green_7);
		item_6.put("password_red", R.drawable.indicator_code_lock_point_area_red_7);
		passwordThemeItems.add(item_6);

		Map<String, Object> item_7 = new HashMap<String, Object>();
		item_7.put("password_default", R.drawable.indicator_code_lock_point_area_default_8);
		item_7.put("password_green", R.drawable.indicator_code_lock_point_area_green_8);
		item_7.put("password_red", R.drawable.indicator_code_lock_point_area_red_8);
		passwordThemeItems.add(item_7);
		return passwordThemeItems;
	}
    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
    }

    @Override
    protected void onResume() {
        MobclickAgent.onResume(this);
        super.onResume();
    }
}
