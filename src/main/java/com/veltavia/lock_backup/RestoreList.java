/*
 * Lists the subfolders of zdylock/backup on external storage, each one a backup made by
 * Backup_Service, in a ListView built in code. Tapping a name starts Restore_Service with that
 * name and closes the list. A long press opens a context menu whose single item deletes that
 * backup folder and its files. loadBackupList fills both the adapter's list and restoreNames,
 * which the handlers index by position, so the two must stay in the same order.
 */
package com.veltavia.lock_backup;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.ContextMenu;
import android.view.MenuItem;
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

public class RestoreList extends Activity {
	private ListView listView;
	private String[] restoreNames;
	/**
	 * Static and set in loadBackupList; onContextItemSelected builds the path of the folder to
	 * delete from it.
	 */
	static File bakFile;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		System.out.println("RestoreList ---> onCreate()");
		
		listView = new ListView(this);
		// loadBackupList runs here, before any click can happen, because it sets both restoreNames
		// and bakFile.
		listView.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_expandable_list_item_1, loadBackupList()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				System.out.println(position);
				// With no backups, the list holds a single placeholder from R.string.no_backup;
				// tapping it starts nothing, but the activity still finishes.
				if (!restoreNames[position].equals(getResources().getString(R.string.no_backup))) {
					Intent intent = new Intent(RestoreList.this, Restore_Service.class);
					intent.putExtra("name", restoreNames[position]);
					startService(intent);
				}
				
				finish();
			}
		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Returning false leaves the long press unconsumed, so it goes on to open the
				// context menu registered below.
				return false;
			}
		});
		setContentView(listView);
		registerForContextMenu(listView);
	}
	
	/**
	 * Names appear in the order listFiles returns them, which is not guaranteed to be sorted.
	 */
	private List<String> loadBackupList() {
		String sdPath = Environment.getExternalStorageDirectory().toString();
		bakFile = new File(sdPath+"/zdylock/backup");
		// Creating the folder here means that a first run shows the placeholder entry rather than
		// an empty list.
		if (!bakFile.exists())
			bakFile.mkdirs();
		
		File[] files = bakFile.listFiles();
		List<String> list = new ArrayList<String>();
		// listFiles gives null when the folder cannot be read, as with storage unmounted.
		if (files == null || files.length == 0) {
			list.add(getResources().getString(R.string.no_backup));
		} else {
			for (int i=0; i<files.length; i++) {
				list.add(files[i].getName());
			}
		}
		restoreNames = new String[list.size()];
		list.toArray(restoreNames);
		
		return list;
	}
	
	@Override
	public void onCreateContextMenu(ContextMenu menu, View view, ContextMenu.ContextMenuInfo menuInfo) {
		// Item id 1 is the value onContextItemSelected matches to perform the delete.
		menu.add(0, 1, 0, getResources().getString(R.string.delete));
	}
	
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
		boolean returnValue = true;
		switch (item.getItemId()) {
		case 1:
			System.out.println(info.id);
			// For an ArrayAdapter the row id equals the position, so info.id indexes restoreNames;
			// for example, long-pressing the third row gives id 2.
			File targetFile = new File(bakFile + "/" + restoreNames[(int)info.id]);
			File[] files = targetFile.listFiles();
			try {
				// Only files directly inside the folder are deleted; File.delete fails on a
				// non-empty directory, so the folder itself is removed afterwards.
				for (int i=0; i<files.length; i++) {
					System.out.println(files[i]);
					files[i].delete();
				}
				System.out.println(targetFile);
				targetFile.delete();
				
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_1), Toast.LENGTH_SHORT).show();
				// The activity closes after a delete, so the list is rebuilt without that name the
				// next time it is opened.
				finish();
			} catch (Exception e) {
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.delete_2), Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			returnValue = super.onContextItemSelected(item);
			break;
		}
		
		return returnValue;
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
