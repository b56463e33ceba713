/*
 * A TextView that draws its own text at a horizontal position that moves a little on every draw
 * while scrolling is on, and keeps repainting until it is stopped. prepareScroll must run first:
 * it measures the text and fixes the start, reset and wrap positions that onDraw uses. Clicks
 * toggle scrolling, and touch down and up are passed as messages to the handler given to
 * setMainHandler. The scroll amount and the scrolling flag survive state saving through
 * SavedState.
 */
package com.veltavia.lock;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

public class AutoScrollTextView extends TextView implements
		View.OnClickListener {
	//控制文字滚动
	public final static String tag = AutoScrollTextView.class.getSimpleName();

	/**
	 * Saved view state holding the scroll amount and flag; writeToParcel and the Parcel
	 * constructor must keep the same order, boolean array first and then the float.
	 */
	public static class SavedState extends BaseSavedState {
		public boolean scrolling = false;
		public float scrollPosition = 0.0f;

		@Override
		public void writeToParcel(Parcel out, int flags) {
			super.writeToParcel(out, flags);
			boolean booleans[] = { scrolling };
			out.writeBooleanArray(booleans);
			out.writeFloat(scrollPosition);
		}

		public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {

			public SavedState createFromParcel(Parcel in) {
				return new SavedState(in);
			}

			public SavedState[] newArray(int size) {
				return new SavedState[size];
			}

		};

		private SavedState(Parcel in) {
			super(in);
			boolean booleans[] = in.createBooleanArray();
			// An empty or absent array leaves scrolling false.
			if (booleans != null && booleans.length > 0)
				scrolling = booleans[0];
			scrollPosition = in.readFloat();
		}

		SavedState(Parcelable state) {
			super(state);
		}
	}

	private float textWidth = 0.0f;
	private float offsetX = 0.0f;
	/**
	 * Current scroll amount: it starts at textWidth, grows by speed on each frame, and returns to
	 * textWidth once it passes wrapX.
	 */
	private float scrollX = 0.0f;
	private float baselineY = 0.0f;
	/**
	 * resetX is offsetX + textWidth and wrapX is offsetX + 2 * textWidth; both are set in
	 * prepareScroll.
	 */
	private float resetX = 0.0f;
	private float wrapX = 0.0f;

	public boolean scrolling = false;

	private Paint paint = null;
	private CharSequence text = "";

	/**
	 * Pixels added to scrollX on each drawn frame.
	 */
	private float speed = 0.5f;//滚动速度
	private int textColor = Color.BLACK;
	private Handler mainHandler = null;

	public int getTextColor() {
		return textColor;
	}

	/**
	 * Only stores the color for prepareScroll to apply to the paint; the TextView's own color is
	 * not changed here.
	 */
	@Override
	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public float getSpeed() {
		return speed;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	private void initialize() {

		setOnClickListener(this);
	}

	public AutoScrollTextView(Context context) {
		super(context);
		initialize();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initialize();
	}

	public AutoScrollTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initialize();
	}

	/**
	 * This function must be called before scrolling.
	 */
	public void prepareScroll(float startX) {

		// Uses the TextView's own paint, so measuring and drawing share its typeface and size;
		// text is then replaced by its String form.
		text = super.getText();
		paint = super.getPaint();

		text = this.getText().toString();
		textWidth = paint.measureText(text.toString());

		this.offsetX = startX;
		scrollX = textWidth;
		resetX = offsetX + textWidth;
		wrapX = offsetX + textWidth * 2;
		// Puts the baseline one text size below the top padding.
		baselineY = this.getTextSize() + this.getPaddingTop();
		paint.setColor(textColor);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		Parcelable superState = super.onSaveInstanceState();
		SavedState savedState = new SavedState(superState);
		// Saves scrollX; a later prepareScroll call resets scrollX to textWidth, which discards a
		// restored position.
		savedState.scrollPosition = scrollX;
		savedState.scrolling = scrolling;
		return savedState;
	}

	@Override
	public void onRestoreInstanceState(Parcelable s) {
		if (!(s instanceof SavedState)) {
			super.onRestoreInstanceState(s);
			return;
		}
		SavedState savedState = (SavedState) s;
		super.onRestoreInstanceState(savedState.getSuperState());
		scrollX = savedState.scrollPosition;
		scrolling = savedState.scrolling;
	}

	public void startScroll() {

		scrolling = true;
		invalidate();
	}

	public void stopScroll() {

		scrolling = false;
		invalidate();
	}

	@Override
	public void onDraw(Canvas canvas) {
		// Draws at x = resetX - scrollX. With startX 0 and textWidth 100, x starts at 0 and moves
		// left toward -100; once scrollX passes 200 it snaps back to 100, and x returns to 0.
		canvas.drawText(text, 0, text.length(), resetX - scrollX, baselineY,
				paint);
		if (scrolling) {
			scrollX += speed;
			if (scrollX > wrapX) {
				scrollX = textWidth;
			}
			// Calling invalidate from onDraw schedules the next frame, so the animation runs only
			// while scrolling is true; stopScroll's own invalidate draws one last still frame.
			invalidate();
		}
	}

	@Override
	public void onClick(View view) {
		if (scrolling)
			stopScroll();
		else
			startScroll();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Dereferences mainHandler, so setMainHandler must be called before any touch arrives.
			mainHandler.obtainMessage(MainActivity.msgActionDown).sendToTarget();
			break;
		case MotionEvent.ACTION_UP:
			mainHandler.obtainMessage(MainActivity.msgActionUp).sendToTarget();
			break;
		}
		// Returning the superclass result keeps click handling, and with it the onClick toggle,
		// working.
		return super.onTouchEvent(event);
	}

	public void setMainHandler(Handler mainHandler) {
		this.mainHandler = mainHandler;
	}

}
