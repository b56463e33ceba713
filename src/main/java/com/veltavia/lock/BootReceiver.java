/*
 * Starts BroadService for any broadcast it receives, without checking the action; BroadService
 * then decides from preferences whether to lock.
 */
package com.veltavia.lock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

//接收开机启动广播
public class BootReceiver extends BroadcastReceiver {
      
	Intent serviceIntent;
	@Override
	public void onReceive(Context context, Intent intent) {
	System.out.println("接收广播");
		serviceIntent = new Intent(context, BroadService.class);
		context.startService(serviceIntent);
	}

}
