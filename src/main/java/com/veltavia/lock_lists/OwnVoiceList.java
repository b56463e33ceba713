/*
 * Lists the files in the zdylock/voice folder on external storage and lets the user choose one as
 * a custom sound. loadVoiceNames sets directory and fills fileNames in row order before the
 * listener is attached, so a tap resolves its position to a full path. The handler plays the file
 * briefly as a test and stores the path under "own_songPath" only if that succeeds. It then either
 * finishes or shows a confirmation dialog that finishes on its button. A file that cannot be
 * played leaves the preference as it was and shows a toast.
 */
package com.veltavia.lock_lists;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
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

public class OwnVoiceList extends Activity {
	private ListView listView;
	/**
	 * Set by loadVoiceNames; every stored path is built from it.
	 */
	private File directory;
	/**
	 * Same order as the list rows, so the clicked position indexes it.
	 */
	private String[] fileNames;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		System.out.println("进来了OwnVoiceList");
		listView = new ListView(this);
		listView.setAdapter(new ArrayAdapter(this, android.R.layout.simple_expandable_list_item_1,
				loadVoiceNames()));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (!fileNames[position].endsWith("/voice")) {
					try {
						System.out.println(position);
						String path = directory + "/" + fileNames[position];

						Uri soundUri = Uri.fromFile(new File(path));
						// MediaPlayer.create returns null when it cannot prepare the file, so the
						// start call below throws and the catch shows the failure toast.
						MediaPlayer mp = MediaPlayer.create(OwnVoiceList.this,soundUri);
						
						// fails if the file cannot be played
						mp.start();
						// Stopped and released at once: the player only proves the file can be
						// played and is not kept.
						mp.stop();
						mp.release();

						SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("own_songPath", path);
						editor.commit();
						// When "voice" already holds either label of the custom-sound choice the
						// activity simply closes. Otherwise, including when the key is unset and
						// the default applies, the dialog is shown first.
						String voice=prefs.getString("voice", "无声音");
						if (voice.equals("自给音效")
								|| voice.equals("Customized Sound")) {
							OwnVoiceList.this.finish();
						} else {
							AlertDialog.Builder builder = new AlertDialog.Builder(OwnVoiceList.this);
							builder.setMessage(getResources().getString(R.string.sound_avai));
							builder.setTitle(getResources().getString(R.string.tip));
							builder.setPositiveButton(getResources().getString(R.string.sure),new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
									OwnVoiceList.this.finish();
								}
							});
							builder.create().show();
						}
					} catch (Exception e) {
						Toast.makeText(getApplicationContext(), getResources().getString(R.string.sound_notavai), Toast.LENGTH_SHORT).show();
					}
				}
			}
		});
		setContentView(listView);
	}

	private List<String> loadVoiceNames() {
		String sdcardPath = Environment.getExternalStorageDirectory().toString();
		System.out.println(sdcardPath);
		List<String> buffer = new ArrayList<String>();
		try {
			 directory = new File(sdcardPath + "/zdylock/voice");
			// A missing folder makes listFiles return null; the exception this causes is caught
			// and produces the same placeholder row as an empty folder.
			File[] files = directory.listFiles();
			if (files.length == 0) {
				buffer.add(getResources().getString(R.string.own_voice_s));
			} else {
				for (int i = 0; i < files.length; i++) {
					buffer.add(files[i].getName());
				}
			}
		} catch (Exception e) {
		buffer.add(getResources().getString(R.string.own_voice_s));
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
