/*
 * A short-lived service that, when the "boot" preference is true, stores "on" as true and starts
 * the lock service, then stops itself.
 */
package com.veltavia.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.IBinder;

 public class BroadService extends Service {
	boolean bootEnabled;
	boolean powerOn;
	@Override
	public IBinder onBind(Intent arg0) {
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId) { 
		SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		// "boot" defaults to true, so lock start-up is enabled until it is switched off.
		bootEnabled = prefs.getBoolean("boot", true);
		powerOn = prefs.getBoolean("on", false);
		System.out.println(bootEnabled);
		System.out.println(powerOn);
		if (bootEnabled) {
			SharedPreferences.Editor editor =  prefs.edit();
			editor.putBoolean("on", true);
			// commit writes synchronously, so Alarmreceiver's later read of "on" sees true.
			editor.commit();
			System.out.println("1");
			// Reassigning intent means the superclass call below receives the lock-service intent,
			// not the one passed in.
			intent = new Intent(BroadService.this, ZdLockService.class);
			startService(intent);		}
		stopSelf();
	return super.onStartCommand(intent, flags, startId);
	}
	}
