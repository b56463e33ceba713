/*
 * Hosts the pattern-drawing view full screen and returns its outcome to the caller as result code
 * 4, with "pass" and "firsttime" extras. When default preferences show a password is switched on
 * and stored, it shows a toast and launches MainActivity, first clearing the shared firstTime
 * flag.
 */
package org.demo.custon_view;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.Window;
import android.widget.Toast;

import com.veltavia.lock.MainActivity;
import com.veltavia.lock.R;

public class MyCustomViewActivity extends Activity {
	/**
	 * Static, so it is shared by every instance and read by PatternDrawView; nothing here sets it
	 * back to true once onCreate clears it.
	 */
	static boolean firstTime=true;
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(new PatternDrawView(this));
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
    	boolean passwordOn=preferences.getBoolean("if_password", false);
    	String password=preferences.getString("password", "null");
        // "null" is the default returned when no password is stored, so both the switch and a
        // stored value are needed.
        if(passwordOn&&!(password.equals("null"))){
        	MyCustomViewActivity.firstTime=false;
        	Toast.makeText(MyCustomViewActivity.this, this.getResources().getString(R.string.unlock_first), Toast.LENGTH_SHORT).show();
        	Intent intent = new Intent(MyCustomViewActivity.this, MainActivity.class);
        	startActivity(intent);
        }
	}
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			Intent resultData = new Intent();
			resultData.putExtra("pass", false);
			resultData.putExtra("firsttime", MyCustomViewActivity.firstTime);
			// Back reports pass=false with the same result code 4 that PatternDrawView uses on
			// completion.
			setResult(4, resultData);
			finish();
			break;
		}
		// Returning true for every key code consumes all key presses, not only back.
		return true;
	}
}
