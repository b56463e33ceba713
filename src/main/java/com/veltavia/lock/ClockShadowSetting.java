/*
 * A preference screen for clock shadow size, x and y offsets, and color, writing to the same
 * preferences file that the receivers and BroadService read. Each edit-text preference shows a
 * toast that checks the number entered against a bound, 40 for size and 100 for the offsets, and
 * returns true, so the value is always saved. Separate click-only items write fixed defaults
 * straight into the file. A try image opens MainActivity to preview the result, and MobclickAgent
 * is told about pause and resume.
 */
package com.veltavia.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

//PreferenceActivity 设置界面
public class ClockShadowSetting extends PreferenceActivity {
/**
 * Views and preferences are looked up once in onCreate; each key must exist in R.xml.clock_shadow,
 * or findPreference returns null.
 */
ImageView tryView;
EditTextPreference shadowSizePref;
Preference  defaultShadowSizePref;
EditTextPreference shadowXPref;
Preference  defaultShadowXPref;
EditTextPreference shadowYPref;
Preference  defaultShadowYPref;
Preference defaultShadowColorPref;
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	// The custom layout supplies the all_try image next to the preference list that
	// addPreferencesFromResource fills.
	setContentView(R.layout.set);
	addPreferencesFromResource(R.xml.clock_shadow);
	final SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences",Context.MODE_PRIVATE);
	tryView=(ImageView) findViewById(R.id.all_try);
	shadowSizePref = (EditTextPreference) findPreference("shadow_size_1");
	defaultShadowSizePref = findPreference("default_shadow_size");
	shadowXPref = (EditTextPreference) findPreference("shadow_x_1");
	defaultShadowXPref = findPreference("default_shadow_x");
	shadowYPref = (EditTextPreference) findPreference("shadow_y_1");
	defaultShadowYPref = findPreference("default_shadow_y");
	defaultShadowColorPref = findPreference("default_shadow_color");
	tryView.setOnClickListener(new View.OnClickListener(){

		@Override
		public void onClick(View arg0) {
			Intent it =new Intent(ClockShadowSetting.this,MainActivity.class);
			startActivity(it);
		}

	});
	shadowSizePref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			//返回真 更新设置
			if(newValue.toString().equals("")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
			}else{
				// Values above 40 get only a warning: "55" warns but is stored, while "40" counts
				// as a success.
				if(Integer.parseInt(newValue.toString())>40 ){
					Toast.makeText(getApplicationContext(), "数字应小于40", Toast.LENGTH_SHORT).show();

				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
				}
			}
			// Returning true tells the preference framework to save newValue.
			return true;
		}	
	});
	defaultShadowSizePref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		@Override
		public boolean onPreferenceClick(Preference preference) {
			SharedPreferences.Editor editor = prefs.edit();  
			// Writes "20" straight into the file instead of going through the EditTextPreference.
			editor.putString("shadow_size_1", "20");  
			editor.commit();  

			Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
			return true;
		}
	});
	shadowXPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			//返回真 更新设置

			if(newValue.toString().equals("")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
			}else{
				// The x offset uses a bound of 100; as with size, a larger value is still saved.
				if(Integer.parseInt(newValue.toString())>100 ){
					Toast.makeText(getApplicationContext(), "数字应小于100", Toast.LENGTH_SHORT).show();

				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}	
	});
	defaultShadowXPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		@Override
		public boolean onPreferenceClick(Preference preference) {
			SharedPreferences.Editor editor = prefs.edit();  
			// The x offset's default is the empty string, while size gets "20".
			editor.putString("shadow_x_1", "");  
			editor.commit();  

			Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
			return true;
		}
	});
	shadowYPref.setOnPreferenceChangeListener(new Preference.OnPreferenceChangeListener(){
		@Override
		public boolean onPreferenceChange(Preference preference, Object newValue) {
			//返回真 更新设置
			if(newValue.toString().equals("")){
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
			}else{
				// The y offset uses the same bound of 100 as x.
				if(Integer.parseInt(newValue.toString())>100 ){
					Toast.makeText(getApplicationContext(), "数字应小于100", Toast.LENGTH_SHORT).show();

				}else{
					Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
				}
			}
			return true;
		}	
	});
	defaultShadowYPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		@Override
		public boolean onPreferenceClick(Preference preference) {
			SharedPreferences.Editor editor = prefs.edit();  
			editor.putString("shadow_y_1", "");  
			editor.commit();  

			Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
		return true;
		}
	});
	defaultShadowColorPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener(){
		@Override
		public boolean onPreferenceClick(Preference preference) {
			SharedPreferences.Editor editor = prefs.edit();  
			// Stores the fixed int under "shadow_color" as an int, not a string like the other
			// keys.
			editor.putInt("shadow_color", -16777209);  
			editor.commit();  

			Toast.makeText(getApplicationContext(), getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
			// Returning false reports the click as not handled, while the other default items
			// return true.
			return false;
		}
	});

	}
@Override
protected void onPause() {
	// MobclickAgent is paused before super.onPause, and in onResume it is resumed before
	// super.onResume.
	MobclickAgent.onPause(this);
	super.onPause();
}

@Override
protected void onResume() {
	MobclickAgent.onResume(this);
	super.onResume();
}
}
