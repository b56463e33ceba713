/*
 * A started, sticky service that keeps the custom lock screen in force. On creation it listens for
 * screen on and off broadcasts, disables the system keyguard, stores "on" = true in the
 * preferences and sends a custom-action broadcast. Each SCREEN_OFF launches MainActivity in a new
 * task, so the lock is already showing when the screen comes back on. The static isScreenOff holds
 * the last screen state. On destroy the service unregisters its receiver and shows a toast, then
 * starts itself again while the "on" preference is still true.
 */
package com.veltavia.lock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.IBinder;
import android.util.Log;
import android.widget.Toast;

/**
 * ZdyLock后台服务，进行判断锁屏动作及启动锁屏界面
 */
public class ZdLockService extends Service {

	private static String logTag = "ZdLockService";
	static boolean isScreenOff = false;
	private Intent lockIntent = null;
	
	Context serviceContext = this;

	public IBinder onBind(Intent intent) {

		return null;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onCreate()
	 */
	@Override
	public void onCreate() {
		super.onCreate();
			
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a Service context,
		// which has no task of its own.
		lockIntent = new Intent(this, MainActivity.class);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		IntentFilter filter = new IntentFilter();  
        filter.addAction(Intent.ACTION_SCREEN_ON);  
        filter.addAction(Intent.ACTION_SCREEN_OFF);  
        // Screen on and off broadcasts reach only receivers registered in code, so this receiver
        // lives as long as the service and is unregistered in onDestroy.
        registerReceiver(screenReceiver, filter); 			
		// Only this lock shows: the system keyguard is disabled under the tag that setting's "off"
		// re-enables.
		keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		keyguardLock = keyguardManager.newKeyguardLock("zdLock 1");
		keyguardLock.disableKeyguard();
		SharedPreferences sharedPreferences=getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);			
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean("on", true);
		editor.commit();
		sendBroadcast(new Intent("hahahahaha"));
		System.out.println("发广播给systemActionReceiver");
	}
	
	private BroadcastReceiver screenReceiver = new BroadcastReceiver() {
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			Log.i(logTag, intent.toString());
			if (action.equals(Intent.ACTION_SCREEN_OFF)
					|| action.equals(Intent.ACTION_SCREEN_ON)) {

				if (action.equals(Intent.ACTION_SCREEN_ON)) {
					System.out
							.println("----------------- android.intent.action.SCREEN_ON------");					
					// Static and package-visible, so it holds the last screen event for the whole
					// process.
					isScreenOff = false;

				}

				if (action.equals(Intent.ACTION_SCREEN_OFF)) {
					System.out
							.println("----------------- android.intent.action.SCREEN_OFF------");
					// Started on screen-off rather than screen-on, so the lock screen is already
					// in place before the user sees the display.
					startActivity(lockIntent);					
					isScreenOff = true;
				}
			}
		}
	};	
	/**
	 * Set in onCreate; keyguardLock holds the lock whose disableKeyguard keeps the system keyguard
	 * off.
	 */
	KeyguardManager keyguardManager = null;
	KeyguardManager.KeyguardLock keyguardLock = null;

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onStartCommand(android.content.Intent, int, int)
	 */
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {	
		// START_STICKY asks the system to recreate the service after killing it; onCreate then
		// runs again, re-registering the receiver and disabling the keyguard.
		return START_STICKY;
	}

	/*
	 * (non-Javadoc)
	 * @see android.app.Service#onDestroy()
	 */
	public void onDestroy() {
		super.onDestroy();
		System.out.println("------------onDestroy---------------");
		unregisterReceiver(screenReceiver);		
		Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_off), Toast.LENGTH_SHORT).show();
		System.out.println("---------------unregisterReceiver-------------");
		SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		boolean on=prefs.getBoolean("on", false);
		System.out.println(on);
		// Stopping sticks only if "on" was set to false beforehand; otherwise the service is
		// started again right away.
		if(on) {	
			Intent i = new Intent(this, ZdLockService.class);
			startService(i);			
		}
	}
	
}
