/*
 * Presents the 22 drawables in shortcutIcons as a list with one image per row and saves the picked
 * row. buildShortcutIconItems wraps each id in a map under "img", the only key the SimpleAdapter
 * binds, to R.id.img. A tap commits the row index as the int "shortcuticon", shows a success toast
 * and finishes. The stored number is therefore a position in shortcutIcons.
 */
package com.veltavia.lock_lists;

import android.app.ListActivity;
import android.content.SharedPreferences;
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

public class ShortcutIconList extends ListActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new SimpleAdapter(this, buildShortcutIconItems(), R.layout.shortcuticonlist, new String[] {
				"img"}, new int[] { R.id.img }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The id given by SimpleAdapter is the row position; tapping the first row stores 0, which
		// selects R.drawable.lockscreen0001.
		editor.putInt("shortcuticon", (int) id);
		editor.commit();
		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
		this.finish();
		super.onListItemClick(l, v, position, id);
	}

	/** The shortcut icons in row order; the row stored under "shortcuticon" indexes them. */
	public static final int[] shortcutIcons = { R.drawable.lockscreen0001, R.drawable.lockscreen0002,
			R.drawable.lockscreen0003, R.drawable.lockscreen0004, R.drawable.lockscreen0005,
			R.drawable.lockscreen0006, R.drawable.lockscreen0007, R.drawable.lockscreen0008,
			R.drawable.lockscreen0009, R.drawable.lockscreen0010, R.drawable.lockscreen0011,
			R.drawable.lockscreen0012, R.drawable.lockscreen0013, R.drawable.lockscreen0014,
			R.drawable.lockscreen0015, R.drawable.lockscreen0016, R.drawable.lockscreen0017,
			R.drawable.lockscreen0018, R.drawable.lockscreen0019, R.drawable.lockscreen0020,
			R.drawable.lockscreen0021, R.drawable.lockscreen0022 };

	/**
	 * Builds a fresh list on each call from the static array, so the rows and the array can never
	 * differ in length.
	 */
	private List<Map<String, Object>> buildShortcutIconItems() {
		List<Map<String, Object>> shortcutIconItems = new ArrayList<Map<String, Object>>();
		// Iterates the array in order, so row i shows shortcutIcons[i]; reordering the array
		// shifts what each stored index shows.
		for (int i : shortcutIcons) {
			Map<String, Object> item_0 = new HashMap<String, Object>();
			item_0.put("img", i);
			shortcutIconItems.add(item_0);
		}
		return shortcutIconItems;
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
