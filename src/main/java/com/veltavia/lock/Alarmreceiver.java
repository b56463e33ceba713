/*
 * Starts the lock service when a broadcast with the "arui.alarm.action" action arrives, but only
 * while the shared "on" preference is true.
 */
package com.veltavia.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

//接收Alarm服务开启锁屏service
public class Alarmreceiver extends BroadcastReceiver {
    @Override
public void onReceive(Context context, Intent intent) {
    
	// The action must match this string exactly; any other action is ignored.
	if(intent.getAction().equals("arui.alarm.action")) {  
		System.out.println("arui.alarm.action");
		SharedPreferences prefs = context.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		// A missing "on" key reads as false, so nothing starts until something has stored true.
		boolean on=prefs.getBoolean("on", false);
		if(on){
		Intent in =new Intent();
		in.setClass(context,ZdLockService.class);
		context.startService(in);
		System.out.println("启动  ZdLockService.class");
		}
	      }

}

    }
