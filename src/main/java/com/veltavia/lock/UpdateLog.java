/*
 * Shows the update-log layout, registers the activity with AppManager when it is created, and
 * reports each resume and pause to MobclickAgent analytics.
 */
package com.veltavia.lock;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

/**
 * 更新日志
 */
public class UpdateLog extends Activity {

   
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatelog);
        AppManager.getInstance().addActivity(this);
        
    }
    

   @Override
   public void onResume() {
        super.onResume();
        // Paired with the onPause report below, so each visible period is counted.
        MobclickAgent.onResume(this);// 友盟
    }

    @Override
    public void onPause(){
    	super.onPause();
    	//友盟
    	MobclickAgent.onPause(this);
    	
    }
}
