/*
 * Shows 28 theme thumbnails, R.drawable.thumb0000 through thumb0027, and records the one picked.
 * onCreate first resolves the zdylock folder on external storage and the two image files in it,
 * then sets the adapter, so both are ready when a row is tapped. A tap stores the row index as the
 * string "list_bar" and shows a toast. It then deletes lockscreen_bar.jpg and lockscreen_btn.jpg
 * from that folder and finishes.
 */
package com.veltavia.lock_lists;

import android.app.ListActivity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.Toast;

import com.veltavia.lock.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ThemeList extends ListActivity {
	/**
	 * Worked out once in onCreate and only read in onListItemClick.
	 */
	File themeDir,barFile,btnFile;
	String sdcardPath;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sdcardPath = Environment.getExternalStorageDirectory().toString();
		 themeDir = new File(sdcardPath+"/zdylock");
		 barFile = new File(themeDir+"/lockscreen_bar.jpg");
		 btnFile = new File(themeDir+"/lockscreen_btn.jpg");
		setListAdapter(new SimpleAdapter(this, buildThemeIconItems(), R.layout.shortcuticonlist, new String[] {
				"img"}, new int[] { R.id.img }));
	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// SimpleAdapter's id is the row position: the first thumbnail saves "0" and the last saves
		// "27".
		editor.putString("list_bar", "" + id);
		editor.commit();
		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
		
		// File.delete reports failure by returning false rather than throwing, so missing files do
		// not stop the activity from closing.
		barFile.delete();
		btnFile.delete();
		this.finish();
		super.onListItemClick(l, v, position, id);
	}

	private List<Map<String, Object>> buildThemeIconItems() {
		List<Map<String, Object>> shortcutIconItems = new ArrayList<Map<String, Object>>();
		// Walks resource ids from R.drawable.thumb0000 up to R.drawable.thumb0027, inclusive. The
		// thumbnails must stay consecutive in R.drawable for this to hold.
		for (int i = R.drawable.thumb0000; i <= R.drawable.thumb0027; i++) {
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
