/*
 * On any broadcast it receives, schedules a repeating broadcast to Alarmreceiver that wakes the
 * device, fires at once and then every 10 seconds of elapsed time.
 */
package com.veltavia.lock;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/**
 * 收到广播后设置一个重复的闹钟，定时发给Alarmreceiver
 */
public class systemActionReceiver extends BroadcastReceiver {
	
	public void onReceive(Context context, Intent intent) {

		System.out.println(intent.getAction());
		
		Intent i = new Intent(context, Alarmreceiver.class);
		i.setAction("arui.alarm.action");

		// Request code 0 with no flags yields the same PendingIntent each time, so a repeat call
		// replaces the alarm instead of adding another.
		PendingIntent pi = PendingIntent.getBroadcast(context, 0, i, 0);

		//每10秒启动一个闹钟
		long firstime = SystemClock.elapsedRealtime();
		AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		am.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, firstime, 10 * 1000, pi);
	}
}
