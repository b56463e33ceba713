/*
 * Reverses Backup_Service: reads zdylock/backup/<name>, with the name taken from the "name" extra,
 * and copies its preferences XML and three images back over the lock screen's live files. The live
 * files are deleted first, and each is recreated only if the matching backup file exists. All work
 * runs inside onStartCommand, which then shows a toast and stops the service.
 */
package com.veltavia.lock_backup;

import android.app.Service;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;

public class Restore_Service extends Service {

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		String name = intent.getExtras().getString("name");
		
		String sdPath = Environment.getExternalStorageDirectory().toString();
		File zdyLockDir = new File(sdPath+"/zdylock");
		// These paths match Backup_Service exactly; if a file name changes there, it must change
		// here too, or the restore will quietly skip that file.
		File backDir = new File(sdPath+"/zdylock/backup/"+name);
		File sharedPreferences_bak = new File(backDir, "settings_bak.xml");
		File sharedPreferences = new File(Environment.getDataDirectory() + "/data/com.veltavia.lock/shared_prefs/com.veltavia.lock_preferences.xml");
		File background_bak = new File(backDir, "background_backup.jpg");
		File background = new File(zdyLockDir, "lockscreen_background.jpg");
		File bar_bak = new File(backDir, "bar_backup.jpg");
		File bar = new File(zdyLockDir, "lockscreen_bar.jpg");
		File btn_bak = new File(backDir, "btn_backup.jpg");
		File btn = new File(zdyLockDir, "lockscreen_btn.jpg");
		
		// Deleting first means a file absent from the backup stays absent rather than being kept
		// from the current state; for example, a backup without bar_backup.jpg leaves no
		// lockscreen_bar.jpg.
		if (sharedPreferences.exists())
			sharedPreferences.delete();
		if (background.exists())
			background.delete();
		if (bar.exists())
			bar.delete();
		if (btn.exists())
			btn.delete();
		
		try {
			if (sharedPreferences_bak.exists()) {
				sharedPreferences.createNewFile();
				copyFile(sharedPreferences_bak, sharedPreferences);
			}
			if (background_bak.exists()) {
				background.createNewFile();
				copyFile(background_bak, background);
			}
			if (bar_bak.exists()) {
				bar.createNewFile();
				copyFile(bar_bak, bar);
			}
			if (btn_bak.exists()) {
				btn.createNewFile();
				copyFile(btn_bak, btn);
			}
			Toast.makeText(getApplicationContext(), "恢复成功", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "恢复失败", Toast.LENGTH_SHORT).show();
		}
		
		stopSelf();
		return super.onStartCommand(intent, flags, startId);
	}
	
	/**
	 * Same channel copy as Backup_Service.copyFile: dst is created or truncated, then receives all
	 * of src's bytes starting at offset 0.
	 */
	public static void copyFile(File src, File dst) throws IOException {        
        FileChannel inChannel = new FileInputStream(src).getChannel();        
        FileChannel outChannel = new FileOutputStream(dst).getChannel();        
        try {        
            inChannel.transferTo(0, inChannel.size(), outChannel);        
        } finally {        
            if (inChannel != null)        
               inChannel.close();        
            if (outChannel != null)        
               outChannel.close();        
        }        
    }
}
