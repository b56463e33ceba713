package com.veltavia.lock;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;

/**
 * Slider layout of the lock screen. Touch events are reported to MainActivity
 * through the Handler set with setMainHandler; a released slider is dragged
 * back step by step via a delayed Runnable.
 */

public class SliderRelativeLayout extends RelativeLayout {

	private static String logTag = "SliderRelativeLayout";
	/**
	 * Static, so all instances share the context passed to the most recently constructed one.
	 */
	private static Context appContext = null;
	private TextView sliderIcon = null;
	private SliderRelativeLayout sliderLayout = null;
	private Bitmap dragBitmap = null;			// bitmap when dragging the text
	/**
	 * Serves as both the back-drag delay in ms and the step base. Each tick moves (int)(20 * 0.7)
	 * = 14 pixels every 20 ms.
	 */
	private static int dragStep = 20;		// delay in ms and base step of the back drag
	private static float backDragFactor = 0.7f;	// how fast finger drops back
	private Handler mainHandler = null;  //主线程的handler，传递上锁成功消息

	String externalStorageDir = Environment.getExternalStorageDirectory()
			.toString();
	File lockDir = new File(externalStorageDir + "/zdylock");
	/**
	 * The drag image is drawn ending at this x. resetDrag restores the same 2000, so the idle
	 * image is always drawn ending at x = 2000.
	 */
	private int lastMoveX = 2000;				// when detaching or lifting finger from sliderIcon
	// and attaching the drag image at same position

	public SliderRelativeLayout (Context context) {
		super(context);
		appContext = context;
		// init bitmap
		loadDragBitmap();
	}

	public SliderRelativeLayout (Context context, AttributeSet attrs) {
		super(context, attrs, 0);
		appContext = context;
		// init bitmap
		loadDragBitmap();
	}

	public SliderRelativeLayout (Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		appContext = context;
		// init bitmap
		loadDragBitmap();
	}
	
	
    /**
     * 加载自定义的Bitmap或者我的Bitmap
     */
    private void loadDragBitmap(){  	
    	// The custom images are tried only when both files exist.
    	File btnFile =new File(lockDir+"/lockscreen_btn.jpg");
    	File barFile =new File(lockDir+"/lockscreen_bar.jpg");
    	if(btnFile.exists()==true&&barFile.exists()==true){
    		try {
				sliderLayout = (SliderRelativeLayout) SliderRelativeLayout.this
						.findViewById(R.id.slider_layout);
				ViewTreeObserver vto = sliderLayout.getViewTreeObserver();
				// The listener removes itself on the first layout pass, so the custom bitmap is
				// scaled only once. The size is (height / 2 * 3) x height in integer math: height
				// 60 gives 90x60, and height 61 gives 90x61.
				vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

					// 当布局加载完成，在这里得到SlidingLayout的宽度高度
					public void onGlobalLayout() {
						sliderLayout.getViewTreeObserver()
						.removeGlobalOnLayoutListener(this);
						int height = sliderLayout.getHeight();  							
						System.out.println("height=================" + height);
						Bitmap customBitmap = decodeBitmap(lockDir+"/lockscreen_btn.jpg");
						// A file that cannot be decoded keeps the image loaded from the preference.
						if (customBitmap != null) {
							dragBitmap = Bitmap.createScaledBitmap(customBitmap, height
									/ 2 * 3, height, true);
						}
						return;	 						 
					}
				});
			} catch (Exception e) {
				dragBitmap=null;
			}
    	}//end if  
    	// The layout listener runs later, not during this call. So dragBitmap is still null here
    	// even when the custom files exist, and the preference image is loaded now and replaced
    	// once layout completes.
    	if(dragBitmap==null){
    		SharedPreferences settings = appContext.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE); 		
    		String barIndex = settings.getString("list_bar", "-1"); 
    		// A non-numeric "list_bar" value throws NumberFormatException here. Indexes outside
    		// 1..27, including the default -1, fall back to getup_slider_ico_pressed.
    		int index = Integer.parseInt(barIndex);		
    		if(index==1){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn1);
    		}else if(index==2){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn2);
    		}else if(index==3){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn3);
    		}else if(index==4){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn4);
    		}else if(index==5){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn5);
    		}else if(index==6){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn6);
    		}else if(index==7){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn7);
    		}else if(index==8){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn8);
    		}else if(index==9){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn9);
    		}else if(index==10){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn10);
    		}else if(index==11){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn11);
    		}else if(index==12){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn12_2);
    		}else if(index==13){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn12_2);
    		}else if(index==14){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn13);
    		}else if(index==15){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn14);
    		}else if(index==16){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn15);
    		}else if(index==17){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn16);
    		}else if(index==18){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn17);
    		}else if(index==19){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn18_2);
    		}else if(index==20){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn19);
    		}else if(index==21){    		
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn20);
    		}else if(index==22){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn21);
    		}else if(index==23){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn22);
    		}else if(index==24){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn23);
    		}else if(index==25){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn24);
    		}else if(index==26){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn25);
    		}else if(index==27){
    			dragBitmap =BitmapFactory.decodeResource(appContext.getResources(),R.drawable.btn26_2);
    		}else{
    			dragBitmap = BitmapFactory.decodeResource(appContext.getResources(), 
    					R.drawable.getup_slider_ico_pressed);
    		}
    	}   	
    }
    
	/*
	 * sliderIcon is looked up once the children are inflated from the XML file.
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		sliderIcon = (TextView) findViewById(R.id.slider_icon);		
	}
	
	/*
	 * Handles touch Events
	 * @see android.view.View#onTouchEvent(android.view.MotionEvent)
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int xCor = (int)event.getX();
		int yCor = (int)event.getY();

		Log.i(logTag, "onTouchEvent X is " + xCor + " Y is " + yCor);
		boolean eventConsumed = true;
		switch (event.getAction()) {			

		case MotionEvent.ACTION_DOWN:
			lastMoveX = (int)(event.getX());
			// setMainHandler must be called before the first touch, or mainHandler is null here.
			mainHandler.obtainMessage(MainActivity.msgActionDown).sendToTarget();
			// If ACTION_DOWN is not consumed, Android delivers no further MOVE or UP events of
			// that gesture, so only a touch on sliderIcon can drag or unlock.
			eventConsumed = checkIconHit(event);
			break;

  		case MotionEvent.ACTION_MOVE:
    		lastMoveX = xCor;
    		// request a draw each time we move
    		invalidate();
			break;

		case MotionEvent.ACTION_UP:
			handleActionUpEvent (event);
			mainHandler.obtainMessage(MainActivity.msgActionUp).sendToTarget();
			break;
		
		default:
			eventConsumed = super.onTouchEvent(event);
		
		}
		return eventConsumed;		
	}

	
	/*
	 * Draws the layout and then the drag image on top of it.
	 * @see android.view.View#onDraw(android.graphics.Canvas)
	 */
	@Override
	public void onDraw(Canvas canvas) {
	    super.onDraw(canvas);
		drawDragImg(canvas);		
	}

	/*
	 * draws the dragging image ending at the last X coordinate moved,
	 * level with the top of sliderIcon
	 */
	private void drawDragImg(Canvas canvas) {
		// The image's right edge follows the finger. With lastMoveX 50 and width 90 the left edge
		// would be -40, so it is drawn at 5 instead.
		int drawXCor = lastMoveX - dragBitmap.getWidth() ;
		int drawYCor = sliderIcon.getTop();

		Log.i(logTag, "invalidateDragImg drawXCor " + drawXCor + " and drawYCor" + drawYCor);
		canvas.drawBitmap(dragBitmap, 
				(drawXCor < 0) ? 5 : (float)drawXCor, 
						(float)drawYCor, 
						 null);
	}


	private boolean checkIconHit (MotionEvent motionEvent) {
		boolean iconHit = false;
		Rect hitRect = new Rect();

		// The hit rect is in this layout's coordinates, the same space as the event's getX/getY.
		sliderIcon.getHitRect(hitRect);
		iconHit = hitRect.contains((int)motionEvent.getX(), (int)motionEvent.getY());

		// When the touch hits the sliderIcon, hide it so that only the
		// dragged image is drawn
		if (iconHit == true) {
			sliderIcon.setVisibility(INVISIBLE);
			// A back drag still running from the previous release stops, so this drag owns lastMoveX.
			messageHandler.removeCallbacks(backDragTask);
		}
		return iconHit;
	}
	
	/*
	 * Handles an Action Up event: unlocks when the finger is released close
	 * enough to the right border, otherwise drags the slider back
	 */
	private void handleActionUpEvent (MotionEvent motionEvent) {
		// unlock region in percent of the width, 20 when not set
		int defaultUnLock = 20, realUnLock;
		SharedPreferences settings = appContext.getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE); 
		// -1 marks an unset value, replaced by 20 percent.
		defaultUnLock = settings.getInt("unlock_x", -1);
		defaultUnLock = defaultUnLock == -1 ? 20 : defaultUnLock;
		
		int dropX = (int)motionEvent.getX();

		// With 20 percent and getRight() 480 this is 96, so a release with dropX between 384 and
		// 576 unlocks.
		realUnLock = (int) (defaultUnLock/100.0 * getRight());

        
		Log.e(logTag, "real_x -->" + realUnLock);
		Log.e(logTag, "handleActionUpEvent : x -->" + dropX + "   getRight() " + getRight());

        if (Math.abs(dropX - getRight()) <= realUnLock) {
			// a. vibrate
        	if(settings.getBoolean("zhendong", false)==true){
        		vibrate();
        	}
        	String ling =settings.getString("voice", "无声音") ;
		
    		// "无声音" is the stored value meaning no sound. Any other value starts playerService
    		// with it as the "ling" extra.
    		if(!ling.equals("无声音")){
    			Intent player = new Intent(appContext,playerService.class);
    			player.putExtra("ling", ling);
    			appContext.startService(player);  
    		}

			// b.post a message to the main Handler
			mainHandler.obtainMessage(MainActivity.msgLockSuccess).sendToTarget();
			System.out.println("发出MSG_LOCK_SUCESS");
			

        }
        else {
			// released outside the unlock region: drag the slider back
        	lastMoveX = dropX;

        	int distance = dropX - sliderIcon.getRight();
        	Log.e(logTag,  "handleActionUpEvent : mLastMoveX -->" + lastMoveX + " distance -->" + distance);
        	// A release right of sliderIcon's right edge is animated back. Anything left of it
        	// resets at once.
        	if (distance >= 0) {
        		// drop slider back step by step
        		messageHandler.postDelayed(backDragTask, dragStep);
        	}
        	else {
        		resetDrag();
        	}

        }
	}


	/*
	 * Puts the slider back to its initial state
	 */
	private void resetDrag () {
		// Same value as the initial lastMoveX, so the drag image returns to its resting place.
		lastMoveX = 2000;
		sliderIcon.setVisibility(VISIBLE);
		invalidate();
	}
	private void vibrate(){
		Vibrator vibrator = (Vibrator)appContext.getSystemService(Context.VIBRATOR_SERVICE);
		vibrator.vibrate(200);
	}
	public void setMainHandler(Handler inMainHandler) {
		mainHandler = inMainHandler;
		
	}
	/*
	 * Moves the drag image back until it is within 8 pixels of the right
	 * border of sliderIcon, then resets the slider.
	 */
	 private Runnable backDragTask = new Runnable() {
		 @Override
		 public void run() {
			 int distance;
			 // Moves 14 pixels left per tick.
			 lastMoveX -= (int)(dragStep * backDragFactor);
			 Log.e(logTag, "BackDragImgTask ############# mLastMoveX " + lastMoveX);
			 invalidate();
			 distance = Math.abs(lastMoveX - sliderIcon.getRight());

			 // The accepted window spans 17 values (-8..8), which is wider than the 14-pixel step.
			 // A sequence heading toward sliderIcon's right edge therefore cannot skip past it.
			 if (distance <= 8) {	// 8 pixels
				 resetDrag();
			 }
			 else {
				 // Reposts itself every 20 ms until the window above is reached.
				 messageHandler.postDelayed(backDragTask, dragStep);
			 }
		 }
	 };

	 /**
	  *  Handler on which the back drag task is posted
	  */
	 private Handler messageHandler = new Handler() {
		 @Override
		 public void handleMessage (Message handlerMessage) {
			 Log.i(logTag, "handleMessage :  #### ");
		 }
	 };
	 
	
	 /**
	   * 从文件解码图片
	   * @param path 图片路径
	   * @return 解码后的图片，内存不足时为null
	   */
	  private Bitmap decodeBitmap(String path){
	      BitmapFactory.Options op = new BitmapFactory.Options();
	      // The first pass only reads the image bounds. inSampleSize 1 then decodes at full size.
	      op.inJustDecodeBounds = true;
	      BitmapFactory.decodeFile(path, op);
	      op.inSampleSize = 1;
	      op.inJustDecodeBounds = false;
	      
	      Bitmap bm = null;
	      try {
	          // On OutOfMemoryError the method returns null instead of throwing.
	          bm = BitmapFactory.decodeFile(path, op);
	      }catch (OutOfMemoryError e) {
	          // ignore
	      }
	      return bm;
	  }	
}
