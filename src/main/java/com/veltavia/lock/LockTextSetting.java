/*
 * Settings for the lock screen's scrolling text. Each edit entry checks or confirms its input and
 * reports with a toast; each "default" entry writes a fixed value straight to the preferences
 * file. Text size is picked with a WidthPickerDialog whose width is scaled by 0.4 to give the
 * stored size. Text length is stored times 3 under "text_length", after a confirmation dialog that
 * keeps appearing until its neutral button is used. The image button opens MainActivity to preview
 * the result.
 */
package com.veltavia.lock;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.Preference;
import android.preference.Preference.OnPreferenceChangeListener;
import android.preference.Preference.OnPreferenceClickListener;
import android.preference.PreferenceActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

public class LockTextSetting extends PreferenceActivity{
	
	CheckBoxPreference textToggle;
	EditTextPreference chooseText;
	Preference defaultText;
	Preference chooseTextSize;
	Preference defaultTextSize;
	Preference defaultTextColor;
	EditTextPreference chooseTextLength;
	Preference defaultTextLength;
	EditTextPreference chooseTextSpeed;
	Preference defaultTextSpeed;
	ImageView tryButton;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set);
		addPreferencesFromResource(R.xml.lock_text);
	
		  textToggle = (CheckBoxPreference) findPreference("text_toggle");
	      chooseText=(EditTextPreference) findPreference("choose_text");
	      defaultText=findPreference("default_text");
	      chooseTextSize=findPreference("choose_text_size");
	      defaultTextSize=findPreference("default_text_size");
	      defaultTextColor=findPreference("default_text_color");
	      chooseTextLength=(EditTextPreference) findPreference("choose_text_length");
	      defaultTextLength=findPreference("default_text_length");
	      chooseTextSpeed=(EditTextPreference) findPreference("choose_text_speed");
	      defaultTextSpeed=findPreference("default_text_speed");
	      tryButton=(ImageView) findViewById(R.id.all_try);
	      // Every direct write below goes to this one file; DigitalClock reads "list_clock" from
	      // the same file name.
	      final SharedPreferences prefs= getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
	      
	      //测试
	      tryButton.setOnClickListener(new View.OnClickListener(){
	      	public void onClick(View arg0){
	      		Intent intent = new Intent(LockTextSetting.this,MainActivity.class);
				startActivity(intent);
	      	}
	      });
	      
	      
	      //文字显示 开关
	      textToggle.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
	    	public boolean onPreferenceChange(Preference preference, Object newValue) {

	    	// Always accepts, so the checkbox stores its new state with no extra handling.
	    	return true;
	    	}
	      });
	    

	      //自定义文字
	      chooseText.setOnPreferenceChangeListener(new OnPreferenceChangeListener() {
	    	public boolean onPreferenceChange(Preference preference, Object newValue) {
	    		Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	    				LockTextSetting.this.getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
	    	// Returning true lets the preference store the typed text; the toast only confirms it.
	    	return true;
	    	}
	      });
	      //默认文字
	      defaultText.setOnPreferenceClickListener(new OnPreferenceClickListener(){
	    	  public boolean onPreferenceClick(Preference preference){
	    		  SharedPreferences.Editor editor=prefs.edit();
	 	    	 // Resets the text to the hint_unlock resource string.
	 	    	 editor.putString("choose_text", getResources().getString(R.string.hint_unlock));
	 	         editor.commit();
	 	         Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	 	    				LockTextSetting.this.getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
	 	         return true;
	    	  }
	      });
	      //字体大小
	      chooseTextSize.setOnPreferenceClickListener(new OnPreferenceClickListener(){
	    	  public boolean onPreferenceClick(Preference preference){
				final WidthPickerDialog dialog = new WidthPickerDialog(
						LockTextSetting.this, 
						getResources().getString(R.string.choose_text_size),
						new WidthPickerDialog.OnWidthChangedListener() {
							
							@Override
							public void onWidthChanged(int width) {
								SharedPreferences.Editor editor=prefs.edit();
								// Maps picker width to text size by multiplying by 0.4 and
								// truncating: a width of 50 stores "20". The size is kept as a
								// string.
								editor.putString("choose_text_size", String.valueOf((int)(width*0.4)));
				    			editor.commit();
							}
						}
				);    
				dialog.show();
				// An empty stored string would not parse, so it is replaced with "20" before the
				// read below.
				if(prefs.getString("choose_text_size", "20").equals(""))
				{
					SharedPreferences.Editor editor=prefs.edit();
					editor.putString("choose_text_size", "20");
					editor.commit();
				}
				// Reverses the scaling so the picker opens at the current size: "20" / 0.4 = 50.
				dialog.setWidth( (int)(Integer.parseInt(prefs.getString("choose_text_size", "20"))/0.4) );
    		    return false;
	    	  }
	      });
	      //默认字体大小
	      defaultTextSize.setOnPreferenceClickListener(new OnPreferenceClickListener(){
	    	  public boolean onPreferenceClick(Preference preference){
	    		  	SharedPreferences.Editor editor=prefs.edit();
	    		  	editor.putString("choose_text_size", "20");
	    			editor.commit();
	    			Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	    	    			getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
	    	    	return true;
	    	    }
	      });
	      //默认字体颜色
	      defaultTextColor.setOnPreferenceClickListener(new OnPreferenceClickListener(){
	    	  public boolean onPreferenceClick(Preference preference){
	    		  SharedPreferences.Editor editor = prefs.edit();
	    		  // Opaque light gray, stored as an int.
	    		  editor.putInt("choose_text_color", 0xffcccccc);
	  	    	 editor.commit();
	  	    	 Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  	    				getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
	    	  return false;
	    	  }
	      });
	      //滚动文字长度
	      chooseTextLength.setOnPreferenceChangeListener(new OnPreferenceChangeListener(){
	    	  public boolean onPreferenceChange(Preference preference, Object newValue)
	    	  { 
	    		  // This listener always returns false, so the preference never stores the raw
	    		  // entry itself; only saveTextLength writes. A value over 100 gets a warning
	    		  // toast, and an empty value counts as giving up.
	    		  if(!newValue.toString().equals(""))
	    		  {
	    			  if(Integer.parseInt(newValue.toString())>100)
	    			  {
	    				  Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  		    	    			"数字应小于100", Toast.LENGTH_SHORT).show();
	    			  }
	    			  else
	    			  {
	    				  // The confirmation appears until "dialog2" is set true by its neutral
	    				  // button; after that the value is saved directly.
	    				  if(prefs.getBoolean("dialog2", false)==false)
	    				  {
	    					  showConfirmDialog(newValue);
	    				  }
	    				  else
	    				  {
	    					  saveTextLength(newValue);
	    				  }
	    			  }
	    		  }
	    		  else 
	    		  {
	    			  Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  		    	    			getResources().getString(R.string.give_up), Toast.LENGTH_SHORT).show();
	    		  }
	    		return false;
	    	  }
	      });
	      	
	      //默认长度
	      defaultTextLength.setOnPreferenceClickListener(new OnPreferenceClickListener(){
	    	  public boolean onPreferenceClick(Preference preference){
	        	 SharedPreferences.Editor editor=prefs.edit();
				// The default is a third of the screen width in pixels, so 1080 gives 360. It uses
				// the same int key that saveTextLength fills with the entered number times 3.
				editor.putInt("text_length", getResources().getDisplayMetrics().widthPixels/3);
	    		editor.commit();
	    		Toast.makeText(LockTextSetting.this.getApplicationContext(), 
    	    			getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
	    		return false;
	    	  }
	      });
	      //滚动速度
	      chooseTextSpeed.setOnPreferenceChangeListener(new OnPreferenceChangeListener(){
	    	  public boolean onPreferenceChange(Preference preference, Object newValue)
	    	  { 
	    		  if(!newValue.toString().equals(""))
	    		  {
	    			  // This returns true on every path, so the preference stores whatever was
	    			  // typed; the toasts only report on it. An empty value is stored too, which
	    			  // is also what the default entry writes.
	    			  if(Integer.parseInt(newValue.toString())>10)
	    			  {
	    				  Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  		    	    			"数字应小于10", Toast.LENGTH_SHORT).show();
	    			  }
	    			  else
	    			  {
	    				  Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  		    	    			getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show(); 
	    			  }
	    		  }
	    		  else 
	    		  {
	    			  Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  		    	    			getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
	    		  }
	    		return true;
	    	  }
	      });
	      //默认速度
	      defaultTextSpeed.setOnPreferenceClickListener(new OnPreferenceClickListener(){
	    	  public boolean onPreferenceClick(Preference preference){
	    		  SharedPreferences.Editor editor=prefs.edit();
	    		  // Writes the empty string, the value the edit entry above reports as the
	    		  // default.
	    		  editor.putString("choose_text_speed", "");
	  	    	 editor.commit();
	  	    	Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	  	    			getResources().getString(R.string.success_default), Toast.LENGTH_SHORT).show();
	  	    	return true;
	    	  }
	      });
	}
	
	/**
	 * The positive button saves once. The neutral button saves and sets "dialog2" so later entries
	 * skip this dialog. The negative button drops the value and shows a give-up toast.
	 */
	protected void showConfirmDialog(final Object value)
	  {
		
	    AlertDialog.Builder builder = new AlertDialog.Builder(this);
	    builder.setMessage(getResources().getString(R.string.dialog2));
	    builder.setTitle(getResources().getString(R.string.tip));
	    builder.setPositiveButton(getResources().getString(R.string.sure), new DialogInterface.OnClickListener(){           
	        @Override    
	        public void onClick(DialogInterface dialog, int which) 
	        {
	        	dialog.dismiss();
	        	saveTextLength(value);	        	
	        }
	    });
	    builder.setNeutralButton(getResources().getString(R.string.sure_notip),     
	    		 new DialogInterface.OnClickListener() {
		    	
		    	@Override
		    	public void onClick(DialogInterface dialog, int which) 
		    	{
		    		dialog.dismiss();
		      	    SharedPreferences prefs = getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
		      	    SharedPreferences.Editor editor = prefs.edit();
		    		// saveTextLength commits on its own editor first; this editor then commits
		    		// only the flag.
		    		saveTextLength(value);
		    		editor.putBoolean("dialog2", true);
		    		editor.commit();
		    	}
	    });    
	    builder.setNegativeButton(getResources().getString(R.string.cancel),
	    		new DialogInterface.OnClickListener(){
	    	
	    		@Override
	    		public void onClick(DialogInterface dialog, int which) 
	    		{ 
	    			dialog.dismiss();
	    			Toast.makeText(LockTextSetting.this.getApplicationContext(), 
	    					getResources().getString(R.string.give_up), Toast.LENGTH_SHORT).show();
	    		}
		});
	    builder.create().show();
	  }
	/**
	 * By the time this runs, the change listener has checked that the value is not empty and not
	 * over 100, so at most 300 is stored; for example, 20 stores 60.
	 */
	protected void saveTextLength(final Object value)
    {
    	SharedPreferences prefs = LockTextSetting.this.
  	    		getSharedPreferences("com.veltavia.lock_preferences", MODE_PRIVATE);
		SharedPreferences.Editor editor=prefs.edit();
		editor.putInt("text_length", Integer.parseInt(value.toString()) * 3);
		editor.commit();
		Toast.makeText(getApplicationContext(), 
				getResources().getString(R.string.setup_success), Toast.LENGTH_SHORT).show();
    }
	@Override
	protected void onPause() {
		// The MobclickAgent calls on pause and resume mark each visible session of this screen for
		// analytics.
		MobclickAgent.onPause(this);
		super.onPause();
	}
	@Override
	protected void onResume() {	
		MobclickAgent.onResume(this);
		super.onResume();
	}
	
	
}
