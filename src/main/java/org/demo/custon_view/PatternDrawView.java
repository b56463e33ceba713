/*
 * Draws a 3x3 grid of lock dots in the bottom square of the view and records a drawn pattern
 * twice, storing it as "password" when both drawings match. Touch events build a digit string of
 * dot indexes and link each dot to the next one, and onDraw follows those links to draw the
 * connecting lines. The step field drives the flow: each finger lift and each following tap
 * advance it by one, onDraw shows the prompt for the current step, and reaching step 5 returns the
 * result to MyCustomViewActivity and finishes it.
 */
package org.demo.custon_view;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.view.MotionEvent;
import android.view.View;

import com.veltavia.lock.R;

public class PatternDrawView extends View{
	Paint grayPaint = new Paint();
	Paint whitePaint = new Paint();
	Paint textPaint = new Paint();
	
	int viewWidth;
	int viewHeight;
	int touchX;
	int touchY;
	String firstPassword;
	Bitmap lockBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.lock);
	/**
	 * Half the lock bitmap width, used to center the lock image inside each indicator box.
	 */
	int lockRadius = lockBitmap.getWidth() / 2;
	Bitmap indicatorBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.indicator_lock_area);
	int indicatorSize = indicatorBitmap.getWidth();
	int indicatorRadius = indicatorSize / 2;

	/**
	 * Filled in row-major order by layoutDots, so index = row * 3 + column; entries stay null
	 * until the view has a nonzero size.
	 */
	PatternDot[] dots = new PatternDot[9];
	/**
	 * Dot hit on ACTION_DOWN; drawActiveConnector starts its chain of links here.
	 */
	PatternDot activeDot = null;
	/**
	 * Set by ACTION_UP; while true, the next touch advances step and clears the pattern instead of
	 * drawing.
	 */
	boolean finished = false;
	int step=1;
	Boolean passed=false;
	/**
	 * Indexes of the selected dots as digits, in the order they were touched, e.g. "0148".
	 */
	StringBuffer drawnSequence = new StringBuffer();
	private class PatternDot {
		private boolean selected = false;
		private int index;
		/**
		 * Equal to index while unlinked; otherwise the index of the dot selected right after this
		 * one.
		 */
		private int linkedIndex;
		private int bitmapX;
		private int bitmapY;
		/**
		 * centerX and centerY are the top-left corner of the indicator box, not its middle; the
		 * anchor getters add indicatorRadius to reach the middle.
		 */
		private int centerX;
		private int centerY;

		public PatternDot(int idx, int bmpX, int bmpY, int cX, int cY) {
			index = idx;
			linkedIndex = idx;
			bitmapX = bmpX;
			bitmapY = bmpY;
			centerX = cX;
			centerY = cY;
		}

		public boolean isSelected() {
			return selected;
		}

		public boolean isNotSelected() {
			return !isSelected();
		}

		public void setSelected(boolean val) {
			selected = val;
		}

		public int getIndex() {
			return index;
		}

		public int getBitmapX() {
			return bitmapX;
		}

		public int getBitmapY() {
			return bitmapY;
		}

		public int getCenterX() {
			return centerX;
		}

		public int getCenterY() {
			return centerY;
		}

		public int getAnchorX() {
			return centerX + indicatorRadius;
		}

		public int getAnchorY() {
			return centerY + indicatorRadius;
		}

		public boolean isLinked() {
			return linkedIndex != index;
		}

		public int getLinkedIndex() {
			return linkedIndex;
		}

		public void setLinkedIndex(int idx) {
			linkedIndex = idx;
		}

		/**
		 * Strict bounds, so a touch exactly on the box edge is a miss.
		 */
		public boolean hitTest(int touchX, int touchY) {
			boolean testX = touchX > centerX && touchX < centerX + indicatorSize;
			boolean testY = touchY > centerY && touchY < centerY + indicatorSize;
			return testX && testY;
		}
	}
	Context activity;
	public PatternDrawView(Context context) {
		super(context);
		setBackgroundColor(0xFFFFFFFF);
		initPaints();
		activity=context;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// These are the sizes from the previous layout, so they are zero on the first pass;
		// onLayout waits for nonzero values before placing dots.
		viewWidth = getWidth();
		viewHeight = getHeight();

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	protected void onLayout(boolean changed, int l, int t, int w, int h) {
		if (viewWidth != 0 && viewHeight != 0) {
			layoutDots(dots);
		}
		super.onLayout(changed, l, t, w, h);
	}

	protected void onDraw(Canvas canvas) {
		// Steps 2 and 4 are entered on finger lift, so drawnSequence still holds the drawing; an
		// empty drawing sends the flow back to the matching prompt step.
		switch (step) {
		case 1:
			canvas.drawText(this.getResources().getString(R.string.time_1), 0, 40, textPaint);
			break;
		case 2:
			if(!drawnSequence.toString().equals("")){
			canvas.drawText(this.getResources().getString(R.string.time_2), 0, 40, textPaint);
			// Saved on every redraw in step 2, before the tap that moves to step 3 clears
			// drawnSequence.
			firstPassword=drawnSequence.toString();}
			else {step=1;canvas.drawText(this.getResources().getString(R.string.time_1), 0, 40, textPaint);}
			break;
		case 3:			
			canvas.drawText(this.getResources().getString(R.string.time_3), 0, 40, textPaint);
			break;
		case 4:
			if(!drawnSequence.toString().equals("")){			
			// firstPassword came from step 2, so a match means both drawings produced the same
			// digit string.
			if (firstPassword.equals(drawnSequence.toString())){
			canvas.drawText(this.getResources().getString(R.string.time_4), 0, 40, textPaint);			
			SharedPreferences customSharedPreference = activity.getSharedPreferences(
            		"com.veltavia.lock_preferences", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = customSharedPreference.edit();
            editor.putString("password", drawnSequence.toString());            
            //Commit to file
            editor.commit();passed=true;}
			else {
				canvas.drawText(this.getResources().getString(R.string.time_5), 0, 40, textPaint);
			}
			}else {step=3;canvas.drawText(this.getResources().getString(R.string.time_3), 0, 40, textPaint);}
		}
		// Rubber-band line from the last selected dot to the finger; ACTION_UP zeroes these
		// values, which hides it.
		if (touchX != 0 && touchY != 0 && lastX != 0 && lastY != 0) {
			drawSegment(canvas, lastX, lastY, touchX, touchY);
		}
		drawDots(canvas);
		
		super.onDraw(canvas);
	}

	public boolean onTouchEvent(MotionEvent event) {
		// Returning false on this ACTION_DOWN means Android sends no further events from the
		// gesture, so the tap only advances the step.
		if (finished) {
			// Example: the lift after the first drawing gives step 2 and this tap gives 3; the
			// lift after the second drawing gives 4 and this tap gives 5.
			step++;
			if(step==5) {
				Intent resultData = new Intent();
				resultData.putExtra("pass", passed);
				resultData.putExtra("firsttime", MyCustomViewActivity.firstTime);
				((MyCustomViewActivity)activity).setResult(4, resultData);
				((MyCustomViewActivity)activity).finish();}
			resetPattern();
			return false;
		} else {
			handleTouch(event);
			return true;
		}
	}

	private void handleTouch(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			int downX = (int) event.getX();
			int downY = (int) event.getY();
			for (PatternDot dot : dots) {
				if (dot.hitTest(downX, downY)) {
					dot.setSelected(true);
					activeDot = dot;
					lastX = dot.getAnchorX();
					lastY = dot.getAnchorY();
					drawnSequence.append(dot.getIndex());
					break;
				}
			}
			// Only the bottom square holding the grid is redrawn, so the prompt text above it
			// stays as it is.
			invalidate(0, viewHeight - viewWidth, viewWidth, viewHeight);
			break;
		case MotionEvent.ACTION_UP:
			touchX = touchY = lastX = lastY = 0;
			finished = true;
			step++;
			// A full invalidate, so the prompt for the new step gets drawn.
			invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			touchX = (int) event.getX();
			touchY = (int) event.getY();
			for (PatternDot dot : dots) {
				// isNotSelected keeps each dot to one entry in the sequence, which keeps the link
				// chain free of loops.
				if (dot.hitTest(touchX, touchY) && dot.isNotSelected()) {
					dot.setSelected(true);
					lastX = dot.getAnchorX();
					lastY = dot.getAnchorY();
					int drawnSequenceSize = drawnSequence.length();
					if (drawnSequenceSize != 0) {
						// Subtracting '0' turns the last appended digit back into a dot
						// index; this relies on indexes being single digits 0 to 8.
						int previousDot = drawnSequence
								.charAt(drawnSequenceSize - 1) - '0';
						// Links the previously selected dot to this one, extending the chain that
						// drawActiveConnector walks.
						dots[previousDot].setLinkedIndex(dot.getIndex());
					}
					drawnSequence.append(dot.getIndex());
					break;
				}
			}
			invalidate(0, viewHeight - viewWidth, viewWidth, viewHeight);
			break;
		}
	}

	private void resetPattern() {
		for (PatternDot dot : dots) {
			dot.setSelected(false);
			// Resetting links to self means the old activeDot no longer draws a chain.
			dot.setLinkedIndex(dot.getIndex());
		}
		drawnSequence.delete(0, drawnSequence.length());
		finished = false;
		invalidate();
	}
	private void layoutDots(PatternDot[] dots) {
		int numDots = dots.length;
		// Example: viewWidth 480 and indicatorSize 100 give spacing 45, so columns start at x 45,
		// 190 and 335, and rows step down by 145 from viewHeight - 480 + 45.
		int spacing = (viewWidth - (indicatorSize * 3)) / 4;

		int x = spacing;
		int y = (viewHeight - viewWidth) + spacing;

		// Centers the lock image in the indicator box: with indicatorRadius 50, spacing 45 and
		// lockRadius 20, imageX = 75, so a 40-pixel lock centers at 95 = 45 + 50.
		int imageX = indicatorRadius + spacing - lockRadius;
		int imageY = y + indicatorRadius - lockRadius;

		for (int i = 0; i < numDots; i++) {
			// At the start of a new row, both x positions reset and both y positions move down one
			// cell.
			if (i == 3 || i == 6) {
				x = spacing;
				y += indicatorSize + spacing;

				imageX = indicatorRadius + spacing - lockRadius;
				imageY += indicatorSize + spacing;
			}
			dots[i] = new PatternDot(i, imageX, imageY, x, y);

			x += indicatorSize + spacing;
			imageX += indicatorSize + spacing;
		}
	}

	private void initPaints() {
		setupGrayPaint(grayPaint);
		setupTextPaint(textPaint);
		setupWhitePaint(whitePaint);
	}

	private void setupTextPaint(Paint paint) {
		// Sets up the textPaint field directly: 30 px, monospace, anti-aliased.
		textPaint.setTextSize(30);
		textPaint.setAntiAlias(true);
		textPaint.setTypeface(Typeface.MONOSPACE);
	}

	private void setupGrayPaint(Paint paint) {
		paint.setColor(0xFF888888);
		paint.setStrokeWidth(lockBitmap.getWidth());
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void setupWhitePaint(Paint paint) {
		paint.setColor(0xFFFFFFFF);
		// Five pixels narrower than the gray stroke, so white drawn over gray leaves a thin gray
		// outline along each segment.
		paint.setStrokeWidth(lockBitmap.getWidth() - 5);
		paint.setAntiAlias(true);
		paint.setStrokeCap(Paint.Cap.ROUND);
	}

	private void drawDots(Canvas canvas) {
		// Connectors are drawn first so that the lock images sit on top of the lines.
		if (activeDot != null) {
			drawActiveConnector(canvas, activeDot);
		}
		for (PatternDot dot : dots) {
			if (dot.isSelected()) {
				canvas.drawBitmap(indicatorBitmap, dot.getCenterX(),
						dot.getCenterY(), null);
			}
			canvas.drawBitmap(lockBitmap, dot.getBitmapX(), dot.getBitmapY(),
					null);
		}
	}

	/**
	 * Anchor of the last selected dot, where the rubber-band line starts.
	 */
	private int lastX = 0;
	private int lastY = 0;

	/**
	 * Recurses along linkedIndex, drawing one segment per link, and stops at the last dot, whose
	 * linkedIndex still equals its own index.
	 */
	private void drawActiveConnector(Canvas canvas, PatternDot dot) {
		if (dot.isLinked()) {
			int linkedIdx = dot.getLinkedIndex();
			drawSegment(canvas, dot.getAnchorX(), dot.getAnchorY(),
					dots[linkedIdx].getAnchorX(), dots[linkedIdx].getAnchorY());
			drawActiveConnector(canvas, dots[linkedIdx]);
		}
	}

	private void drawSegment(Canvas canvas, float startX, float startY,
			float endX, float endY) {
		canvas.drawLine(startX, startY, endX, endY, grayPaint);
		canvas.drawLine(startX, startY, endX, endY, whitePaint);
	}
}
