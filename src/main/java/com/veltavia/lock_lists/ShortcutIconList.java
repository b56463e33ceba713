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

/**
 * Offers a row of shortcut icons. The chosen row is stored as an int under "shortcuticon".
 */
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
		// The id is the row position, so 0 stands for R.drawable.lockscreen0001.
		editor.putInt("shortcuticon", (int) id);
		editor.commit();
		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
		this.finish();
		super.onListItemClick(l, v, position, id);
	}

	private List<Map<String, Object>> buildShortcutIconItems() {
		List<Map<String, Object>> shortcutIconItems = new ArrayList<Map<String, Object>>();
		// Walks resource ids from R.drawable.lockscreen0001 up to the fixed bound, inclusive. This
		// works only while those drawables have consecutive ids, so adding or renaming drawables
		// can shift the range.
		for (int i = R.drawable.lockscreen0001; i <= 2130837632; i++) {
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
