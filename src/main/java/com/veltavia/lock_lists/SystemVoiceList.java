/*
 * Lists the notification sounds found under media/audio/notifications in the system root directory
 * and saves the picked one as "songPath". loadSystemVoiceNames sets directory and the row-ordered
 * fileNames array before the click listener exists, so a tapped position maps straight to a file
 * path. No playback check is made before the path is committed. Afterwards the activity finishes
 * at once when the "voice" setting already names the system sound, and otherwise goes through
 * showNoVoiceDialog.
 */
package com.veltavia.lock_lists;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.veltavia.lock.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SystemVoiceList extends Activity {
	private ListView listView;
	private File directory;
	private String[] fileNames;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		System.out.println("进来了SystemVoiceList");
		listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1,
				loadSystemVoiceNames()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				System.out.println(position);
				String path = directory + "/" + fileNames[position];
				SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
				SharedPreferences.Editor editor = prefs.edit();
				editor.putString("songPath", path);
				editor.commit();
				// Either label of the system-sound choice closes the screen at once. Any other
				// value, including the "cc" default when "voice" is unset, goes through the
				// dialog.
				String voice=prefs.getString("voice", "cc");
				
				if (voice.equals("系统音效")
						|| voice.equals("System Sound")) {
					SystemVoiceList.this.finish();
				} else {
					SystemVoiceList.this.showNoVoiceDialog();
				}
			}
			});
		setContentView(listView);
	}
	private List<String> loadSystemVoiceNames() {
		// Environment.getRootDirectory is the root of the system partition, so the list shows the
		// device's built-in tones rather than files on external storage.
		String sdcardPath = Environment.getRootDirectory().toString();
		System.out.println(sdcardPath);
		List<String> buffer = new ArrayList<String>();
		try {
			directory = new File(sdcardPath + "/media/audio/notifications");
			File[] files = directory.listFiles();
			// A null from listFiles, for a missing folder, throws here and falls into the catch,
			// giving the same single placeholder row.
			if (files.length == 0) {
				buffer.add(getResources().getString(R.string.no_system_voice));
			} else {
				for (int i = 0; i < files.length; i++) {
					buffer.add(files[i].getName());
				}
			}
		} catch (Exception e) {
		buffer.add(getResources().getString(R.string.no_system_voice));
		}
		fileNames = buffer.toArray(new String[buffer.size()]);
		return buffer;
	}
	/**
	 * The dialog's only button dismisses it and finishes the activity, so the screen stays open
	 * until the user confirms.
	 */
	protected void showNoVoiceDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(SystemVoiceList.this);
		builder.setMessage(getResources().getString(R.string.system_voice_avai));
		builder.setTitle(getResources().getString(R.string.tip));
		builder.setPositiveButton(getResources().getString(R.string.sure),new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int which) {
				dialog.dismiss();
				SystemVoiceList.this.finish();
			}
		});
		builder.create().show();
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
