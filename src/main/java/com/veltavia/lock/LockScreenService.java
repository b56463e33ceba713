/*
 * Keeps MainActivity in front while MainActivity.lockActive is set. onStartCommand starts one
 * background loop that, every 300 ms, looks at the top activity of the foreground task and
 * relaunches MainActivity in a new task if something else is on top. The static running flag stops
 * repeated starts from creating a second loop and also ends the loop; onDestroy clears it, and so
 * does the stop broadcast, which also calls stopSelf.
 */
package com.veltavia.lock;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.List;

public class LockScreenService extends Service{
	/**
	 * Volatile so the watchdog thread sees the flag when another thread clears it.
	 */
	static volatile boolean running = false;
	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}


	@Override
	public void onCreate() {
		//注册stopReceiver广播接收者
		IntentFilter receiverFilter = new IntentFilter();
		receiverFilter.addAction("com.veltavia.lock_stopLockScreenService");	//接受一个广播，用于停止服务
		this.registerReceiver(stopReceiver, receiverFilter);
		
		super.onCreate();
	}
	private BroadcastReceiver stopReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent) {
			running = false;
			LockScreenService.this.stopSelf();			
		}
	};

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if(!running)
		{
			running = true;
			startWatchdog();
		}
		
		System.out.println("---------------已进入LockScreenService");
		return super.onStartCommand(intent, flags, startId);
	}


	@Override
	public void onDestroy() {
		//取消stopReceiver广播接收者
		this.unregisterReceiver(stopReceiver);
		running = false;
		System.out.println("---------------LockScreenService已经Destroy");
		super.onDestroy();
	}
	
	//看门狗线程，倘若MainActivity没开启，开启它
	private void startWatchdog() {
		new Thread() {
			public void run() {
				while(running) {
					try {
						// The flag is checked before each sleep, so the loop ends within about one
						// 300 ms cycle after running is cleared.
						Thread.sleep(300);
						// An empty task list, as newer platforms may give, is caught below.
						ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
						List<RunningTaskInfo> runningTaskInfos=am.getRunningTasks(1);
						RunningTaskInfo runningTaskInfo = runningTaskInfos.get(0);
						String runningActivity = runningTaskInfo.topActivity.getClassName();
						// lockActive is read from MainActivity's static field on every pass, so
						// clearing it stops the relaunches without stopping the loop.
						if(MainActivity.lockActive==true&&!runningActivity.equals("com.veltavia.lock.MainActivity")) {
							Intent intent=new Intent(LockScreenService.this, MainActivity.class);
				            	intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				            	startActivity(intent);
						}
					} 
					catch (Exception e) 
					{
						// Any failure is printed and the loop goes on to its next cycle.
						e.printStackTrace();
					}
				}
			}
		}.start();
	}
}
