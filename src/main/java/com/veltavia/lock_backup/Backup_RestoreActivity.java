/*
 * Shows a preference screen with three entries. Typing a name into the backup field starts
 * Backup_Service, which copies the lock-screen settings and images into a folder of that name on
 * external storage. The restore entry opens RestoreList, and the refresh entry calls
 * AppManager.getInstance().refresh(). If a folder with the typed name already exists, the user
 * must accept a confirmation dialog before the service is started. onPause and onResume report to
 * MobclickAgent.
 */
package com.veltavia.lock_backup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;

import com.veltavia.lock.AppManager;
import com.veltavia.lock.R;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class Backup_RestoreActivity extends PreferenceActivity {
	EditTextPreference backupPreference;
	Preference restorePreference;
	Preference restoreRefreshPreference;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_backup);
		addPreferencesFromResource(R.xml.backup_restore);
		
		// The keys must match those in R.xml.backup_restore, because findPreference returns null
		// for a missing key and the listener setup below would then throw.
		backupPreference = (EditTextPreference)findPreference("backup");
		restorePreference = findPreference("restore");
		restoreRefreshPreference = findPreference("restore_refresh");
		
		backupPreference.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener() {
			@Override
			public boolean onPreferenceChange(Preference preference,
											  Object newValue) {

				// The folder path is built the same way as in Backup_Service, so this existence
				// check looks at the folder the service will write into.
				String sdPath = Environment.getExternalStorageDirectory().toString();
				File backupDir = new File(sdPath+"/zdylock/backup/"+newValue.toString());
				
				if (backupDir.exists()) {	//已有相同名字备份
					showOverwriteDialog(newValue.toString());
				} else {
					Intent intent = new Intent(Backup_RestoreActivity.this, Backup_Service.class);
					intent.putExtra("name", newValue.toString());
					startService(intent);
				}
				// Returning false tells the framework not to store the typed name as the
				// preference value, so each entry acts only as a one-off request to back up.
				return false;
			}
		});
		
		restorePreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				Intent intent = new Intent(Backup_RestoreActivity.this, RestoreList.class);
				startActivity(intent);
				
				return false;
			}
		});
		
		restoreRefreshPreference.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
			@Override
			public boolean onPreferenceClick(Preference preference) {
				AppManager.getInstance().refresh();
				
				return false;
			}
		});
	}
	//备份重名
    protected void showOverwriteDialog(final String backupName) {
    	// Only the positive button starts the service, passing the same name so that the service
    	// replaces the files in the existing folder; the negative button just closes the dialog
    	// and no backup is made.
    	AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
    	alertDialog.setMessage(getResources().getString(R.string.same_name));
    	alertDialog.setTitle(getResources().getString(R.string.tip));
		alertDialog.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				
				Intent intent = new Intent(Backup_RestoreActivity.this, Backup_Service.class);
				intent.putExtra("name", backupName);
				startService(intent);
			}
		});
    	alertDialog.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
    	
    	AlertDialog dialog = alertDialog.create();
    	dialog.show();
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
