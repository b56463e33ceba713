/*
 * A help screen with three controls: a button that calls AppManager's showFlash, an uninstall
 * button, and a toggle saved as "long_press_toggle" in the app's private preferences. When
 * AdminReceiver is not an active device admin, the uninstall button and its info text are removed
 * from the layout. Otherwise the button asks for confirmation, drops the device-admin rights, and
 * opens the system uninstall screen for the package. The toggle shows the stored value when the
 * screen opens, and every change is written back at once. Each resume and pause is reported to
 * MobclickAgent.
 */
package com.veltavia.lock;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.admin.DevicePolicyManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.umeng.analytics.MobclickAgent;

public class helpActivity extends Activity {

	Button flashButton = null;
	Button deleteButton = null;
	TextView deleteInfo = null;	
	ToggleButton longPressToggle=null;
	DevicePolicyManager devicePolicyManager = null;
	ComponentName adminComponent = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help);
		AppManager.getInstance().addActivity(this);
		
		SharedPreferences sharedPreferences = getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		
		flashButton = (Button) findViewById(R.id.flash);
		deleteButton = (Button) findViewById(R.id.delete);
		deleteInfo = (TextView) findViewById(R.id.deleteinfo);
		longPressToggle=(ToggleButton)findViewById(R.id.long_press_toggle);
		
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(helpActivity.this, AdminReceiver.class);
		// The uninstall path is offered only while the app is a device admin, since that is the
		// case where the admin rights must be dropped first.
		if (!devicePolicyManager.isAdminActive(adminComponent)) {
			LinearLayout line = (LinearLayout) findViewById(R.id.LinearLayout);
			// The removed views keep their references, so the listener set below is attached but
			// can never be clicked.
			line.removeView(deleteButton);
			line.removeView(deleteInfo);
		}
	

		flashButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppManager.getInstance().showFlash();
			}
		});

		deleteButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AlertDialog.Builder builder = new AlertDialog.Builder(helpActivity.this);
				builder.setMessage(getResources().getString(R.string.uninstall_msg));
				builder.setTitle(getResources().getString(R.string.tip));
				builder.setPositiveButton(getResources().getString(R.string.uninstall_yes),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
                                //取消设备管理器权限后卸载
								devicePolicyManager.removeActiveAdmin(adminComponent);
								// removeActiveAdmin runs first because the system will not
								// uninstall a package that is still an active device admin.
								Uri packageURI = Uri.fromParts("package", "com.veltavia.lock", null);
							    Intent uninstallintent = new Intent(Intent.ACTION_DELETE, packageURI);
							    startActivity(uninstallintent);
							}
						});
				builder.setNegativeButton(getResources().getString(R.string.uninstall_no),
						new android.content.DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						});
				builder.create().show();
			}
		});
		
		//长按菜单
		if (sharedPreferences.getBoolean("long_press_toggle", true)){
			// With no saved value the default is true, so the toggle starts checked.
			longPressToggle.setChecked(true);
		}
		else{
			longPressToggle.setChecked(false);
		}
		// The listener is attached only after setChecked, so setting the initial state does not
		// write it back to the preferences.
		longPressToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton button, boolean checked) {
				SharedPreferences.Editor editor = sharedPreferences.edit();
				if (checked) {
					editor.putBoolean("long_press_toggle", true);
				} else {
					editor.putBoolean("long_press_toggle", false);
				}
				// commit writes synchronously, so the new value is stored before the callback
				// returns.
				editor.commit();
			}
		});
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);// 友盟
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);// 友盟
	}
}
