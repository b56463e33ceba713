/*
 * Offers four pairs of call and SMS icons as a list and saves the chosen pair.
 * buildRemindIconItems produces one map per row with "call" and "sms" drawable ids. The
 * SimpleAdapter binds those to R.id.call and R.id.sms in R.layout.remindiconlist. A tap stores the
 * row index as a string under "remind_style", shows a toast and finishes.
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

public class RemindIconList extends ListActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setListAdapter(new SimpleAdapter(this, buildRemindIconItems(), R.layout.remindiconlist, new String[] {
				"call", "sms" }, new int[] { R.id.call, R.id.sms }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// The id from SimpleAdapter equals the row position and is saved as text: tapping the
		// third row saves "2". This differs from the int values used for the shortcut and password
		// choices.
		editor.putString("remind_style", "" + id);
		editor.commit();

		Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
		this.finish();
		// The preference is committed before this call, so the choice is saved even though the
		// screen is already finishing.
		super.onListItemClick(l, v, position, id);
	}

	/**
	 * Row order defines the saved index, and each call builds fresh maps; a fifth pair would need
	 * its own map appended here.
	 */
	public static List<Map<String, Object>> buildRemindIconItems() {
		List<Map<String, Object>> remindIconItems = new ArrayList<Map<String, Object>>();
		Map<String, Object> item_0 = new HashMap<String, Object>();
		item_0.put("call", R.drawable.icon_phone);
		item_0.put("sms", R.drawable.icon_sms);
		remindIconItems.add(item_0);
		
		Map<String, Object> item_1 = new HashMap<String, Object>();
		item_1.put("call", R.drawable.icon_phone_2);
		item_1.put("sms", R.drawable.icon_sms_2);
		remindIconItems.add(item_1);
		
		Map<String, Object> item_2 = new HashMap<String, Object>();
		item_2.put("call", R.drawable.icon_phone_3);
		item_2.put("sms", R.drawable.icon_sms_3);
		remindIconItems.add(item_2);
		
		Map<String, Object> item_3 = new HashMap<String, Object>();
		item_3.put("call", R.drawable.icon_phone_4);
		item_3.put("sms", R.drawable.icon_sms_4);
		remindIconItems.add(item_3);
		return remindIconItems;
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
