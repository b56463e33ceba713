package com.veltavia.lock;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.IBinder;

import java.io.File;

/**
 * 
 * 后台服务，声音服务，解决音乐播放不完全的问题
 * 
 */
public class playerService extends Service{
	
	/**
	 * Static: each start replaces the player referenced here.
	 */
	static MediaPlayer mediaPlayer = null;
	public int onStartCommand(Intent intent, int flags, int startId){
		// Takes the "ling" extra; a sticky restart brings no intent and plays nothing. Most sound
		// names are accepted in both their Chinese and English forms.
		String sound=intent == null ? "无声音" : intent.getExtras().getString("ling");		
		System.out.println(sound);
			
		// A sound still playing from an earlier start is released, so its completion cannot stop
		// this one. For "No Sound", unmatched names and sounds that cannot be loaded no player is
		// made: the call below throws, the catch handles it, and the service stops.
		if (mediaPlayer != null) {
			mediaPlayer.release();
		}
		mediaPlayer = null;
		
		if(sound.equals("mario_pipe")) {
			
			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.mario_pipe);
			
		} else if(sound.equals("mario_coin")) {
				
			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.mario_coin);
			
		} else if(sound.equals("剑出鞘")||sound.equals("Sword_1")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.jian_chu_qiao);

		} else if(sound.equals("剑入鞘")||sound.equals("Sword_2")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.jian_ru_qiao);

		} else if(sound.equals("水滴声1")||sound.equals("Drop_1")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.shuidi_1);

		} else if(sound.equals("水滴声2")||sound.equals("Drop_2")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.shuidi_2);

		} else if(sound.equals("iphone")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.iphone);

		} else if(sound.equals("萌妹1")||sound.equals("Girl_1")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.mengmei1);

		} else if(sound.equals("萌妹2")||sound.equals("Girl_2")) {

			mediaPlayer = MediaPlayer.create(playerService.this, R.raw.mengmei2);

		} else if(sound.equals("无声音")||sound.equals("No Sound")) {
			
		} else if(sound.equals("自给音效")||sound.equals("Customized Sound")) {
			SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
			// "abccc" marks that no path was stored.
			String path =prefs.getString("own_songPath", "abccc");				
			if(!path.equals("abccc")) {
				try{
				mediaPlayer = MediaPlayer.create(playerService.this,
						Uri.fromFile(new File(path)));
				}catch (Exception e) {
				}
			}
		} else if(sound.equals("系统音效")||sound.equals("System Sound")) {
			SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
			String path =prefs.getString("songPath", "abccc");			
			// Skipped when the stored path ends with the no_system_voice text or is unset.
			if(!path.endsWith(getResources().getString(R.string.no_system_voice))&&!path.equals("abccc")) {
				try{
				mediaPlayer = MediaPlayer.create(playerService.this,
							Uri.fromFile(new File(path)));
				}catch (Exception e) {				
				}
			}
		}
		
		System.out.println("服务启动");
		try{			
			mediaPlayer.setLooping(false);
			mediaPlayer.start();			
			//当音频播放完后执行
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() 
			{
			   public void onCompletion(MediaPlayer player)
			   {	
				   // 当音频播放完后停止当前的服务  
				   stopSelf(); 
			   }
			 });
		}
		catch (Exception e) {
			e.printStackTrace();
			// Also reached when MediaPlayer.create returned null, so the service never stays
			// running without playing.
			stopSelf();
		}
		
		return super.onStartCommand(intent, flags, startId);
		
	}

	
	public void onDestroy(){
		System.out.println("服务关闭");
		// Null when nothing was to be played or MediaPlayer.create could not load the sound
		if (mediaPlayer != null) {
			// Releases the native player whether playback finished or failed.
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		super.onDestroy();
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
