/*
 * Copies the lock screen's preferences XML and three lock-screen images into zdylock/backup/<name>
 * on external storage, where the name comes from the "name" extra. All work happens inside
 * onStartCommand, which then shows a success or failure toast and stops the service. copyFile
 * performs each single copy through file channels.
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

public class Backup_Service extends Service {
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The starting intent must carry the "name" extra, because getExtras() returns null when
		// an intent has no extras.
		String name = intent.getExtras().getString("name");
		
		String sdPath = Environment.getExternalStorageDirectory().toString();
		File zdyLockDir = new File(sdPath+"/zdylock");
		File backDir = new File(sdPath+"/zdylock/backup/"+name);
		File sharedPreferences_bak = new File(backDir, "settings_bak.xml");
		File sharedPreferences = new File(Environment.getDataDirectory() + "/data/com.veltavia.lock/shared_prefs/com.veltavia.lock_preferences.xml");
		File background_bak = new File(backDir, "background_backup.jpg");
		File background = new File(zdyLockDir, "lockscreen_background.jpg");
		File bar_bak = new File(backDir, "bar_backup.jpg");
		File bar = new File(zdyLockDir, "lockscreen_bar.jpg");
		File btn_bak = new File(backDir, "btn_backup.jpg");
		File btn = new File(zdyLockDir, "lockscreen_btn.jpg");
		
		// mkdirs also creates the zdylock and backup folders when they are missing, as on the
		// first backup.
		if (!backDir.exists())
			backDir.mkdirs();
		
		// Old backup files are removed first, so a source file missing now does not leave a stale
		// copy from an earlier backup of the same name.
		if (sharedPreferences_bak.exists())
			sharedPreferences_bak.delete();
		if (background_bak.exists())
			background_bak.delete();
		if (bar_bak.exists())
			bar_bak.delete();
		if (btn_bak.exists())
			btn_bak.delete();
		
		try {
			// Each source is copied only if it exists, so a backup may hold any subset of the four
			// files; Restore_Service checks each file the same way.
			if (sharedPreferences.exists()) {
				sharedPreferences_bak.createNewFile();
				copyFile(sharedPreferences, sharedPreferences_bak);
			}
			if (background.exists()) {
				background_bak.createNewFile();
				copyFile(background, background_bak);
			}
			if (bar.exists()) {
				bar_bak.createNewFile();
				copyFile(bar, bar_bak);
			}
			if (btn.exists()) {
				btn_bak.createNewFile();
				copyFile(btn, btn_bak);
			}
			Toast.makeText(getApplicationContext(), "备份成功", Toast.LENGTH_SHORT).show();
		} catch (IOException e) {
			Toast.makeText(getApplicationContext(), "备份失败", Toast.LENGTH_SHORT).show();
		}
		
		
		stopSelf();
		
		return super.onStartCommand(intent, flags, startId);
	}
	
	//fast copy
	public static void copyFile(File src, File dst) throws IOException {        
        // FileOutputStream creates dst or truncates it to empty, and transferTo then writes the
        // whole source from offset 0 for inChannel.size() bytes.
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
