/*
 * Brings MainActivity to the front every time it is started. The new-task flag is needed because a
 * service has no task of its own. It keeps no state and returns the default start mode.
 */
package com.veltavia.lock;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class ReLockService extends Service{
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	@Override
	public int onStartCommand(Intent intent, int flags, int startId){
		System.out.println("---------------已进入ReLockService");
		
		Intent lockIntent=new Intent(this, MainActivity.class);
		lockIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(lockIntent);
		
		return super.onStartCommand(intent, flags, startId);
	}
	@Override
	public void onDestroy()
	{
		System.out.println("---------------ReLockService已经Destroy");
		super.onDestroy();
	}
}
