/*
 * A dialog that lets the user pick a whole number with a seek bar and echoes it in a text view.
 * When OK is pressed, the chosen number goes to the listener given to the constructor. The views
 * are looked up in onCreate, so setWidth works only after the dialog has been created, for example
 * after show(). The dialog closes itself once the listener has returned.
 */
package com.veltavia.lock;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * 
 * 对话框管理，改写系统的对话框， 
 * 
 */
public class WidthPickerDialog extends Dialog{
	
	private Context context;
	private OnWidthChangedListener listener;//添加监听
	private SeekBar widthSeekBar; 
	private int selectedWidth;
	private TextView widthText;  
	private String title;
	private Button okButton;
	public WidthPickerDialog(Context context,String title,OnWidthChangedListener listener) {
		super(context);
		this.context=context;
		this.listener=listener;			 	
		this.title=title;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		this.setTitle(title);	//标题
		this.setContentView(R.layout.widthpicker);
		widthSeekBar = (SeekBar)findViewById(R.id.widthseek);
		widthText = (TextView)findViewById(R.id.widthtext);
		okButton=(Button)findViewById(R.id.okbutton);
		widthSeekBar
				.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

					@Override
					public void onStopTrackingTouch(SeekBar seekBar) {

						
					}

					@Override
					public void onStartTrackingTouch(SeekBar seekBar) {
						
					}

					@Override
					public void onProgressChanged(SeekBar seekBar,
							int progress, boolean fromUser) {
						// Every progress change lands here, from the user or from setProgress, so
						// OK reports the value last shown.
						selectedWidth=progress;
						widthText.setText(""+selectedWidth);
					}
				});
	
		okButton.setOnClickListener(new View.OnClickListener() {		
			@Override
			public void onClick(View v) {	
						// The last tracked value is handed over before the dialog is dismissed.
						listener.onWidthChanged(selectedWidth);
						WidthPickerDialog.this.dismiss();									
			}
		});
	}	
	
	@Override
	public boolean onTouchEvent(MotionEvent event) { 	
			return super.onTouchEvent(event);	
	}	
	
	//调用类通过这个方法设定初始宽度值  
	public void setWidth(int width){
		// Also stored directly, because setProgress fires onProgressChanged only when the progress
		// actually changes; passing the bar's current value would otherwise leave selectedWidth
		// unset.
		selectedWidth = width;
		widthSeekBar.setProgress(width);
	}
	
	//声明一个监听接口，点击确定时传回选定的值
	public interface OnWidthChangedListener {
		public void onWidthChanged(int width);
	}

}
