/*
 * Lists the files in the zdylock/font folder on external storage and lets the user pick one as the
 * date font. loadFontNames sets directory and fills both the adapter list and fileNames in the
 * same order, so a clicked position resolves to a full path. The handler checks the file by
 * building a Typeface from it. On success it commits the path as "own_date_font", then either
 * closes or shows a dialog whose button closes the screen. A file that cannot be loaded shows a
 * toast and stores nothing.
 */
package com.veltavia.lock_lists;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.veltavia.lock.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class OwnDateFontList extends Activity {
	private ListView listView;
	/**
	 * Assigned inside loadFontNames and read by the click handler to build the full path.
	 */
	private File directory;
	/**
	 * Row-ordered copy of the adapter's names; the clicked position is used as its index.
	 */
	private String[] fileNames;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		System.out.println("进来了OwnFontList");
		listView = new ListView(this);
		// Calling loadFontNames while building the adapter is what fills directory and fileNames
		// before any tap is handled.
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1,
				loadFontNames()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println(position);
				String path = directory + "/" + fileNames[position];
				if (!fileNames[position].endsWith("/font")) {
					try {
						// throws if the file is not a usable font
						Typeface.createFromFile(path);
						SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("own_date_font", path);
						editor.commit();

						// A stored date-font choice of "10" closes the screen at once. Every other
						// value, including the default "2" used when the key is absent, goes
						// through the dialog.
						String font = prefs.getString("list_date_font", "2");

						if (font.equals("10")) {
							OwnDateFontList.this.finish();
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(OwnDateFontList.this);
							builder.setMessage(getResources().getString(R.string.font_avai_1));
							builder.setTitle(getResources().getString(R.string.tip));
							builder.setPositiveButton(getResources().getString(R.string.sure),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									OwnDateFontList.this.finish();
								}
							});
							builder.create().show();
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.font_notavai), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		setContentView(listView);
	}

	/**
	 * Produces the folder's entry names in listFiles order, or one placeholder row when nothing is
	 * listed.
	 */
	private List<String> loadFontNames() {
		String sdcardPath = Environment.getExternalStorageDirectory().toString();
		System.out.println(sdcardPath);
		List<String> buffer = new ArrayList<String>();
		try {
			 directory = new File(sdcardPath + "/zdylock/font");
			File[] files = directory.listFiles();
			// For a missing folder listFiles yields null, so this line throws; the catch then
			// gives the same single placeholder row as the empty case.
			if (files.length == 0) {
				buffer.add(getResources().getString(R.string.own_date_font_s));
			} else {
				for (int i = 0; i < files.length; i++) {
					buffer.add(files[i].getName());
				}
			}
		} catch (Exception e) {
		buffer.add(getResources().getString(R.string.own_date_font_s));
		}
		fileNames = buffer.toArray(new String[buffer.size()]);
		return buffer;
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
