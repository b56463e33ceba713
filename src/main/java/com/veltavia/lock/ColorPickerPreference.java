/*
 * Lets the user pick a color from a hue wheel, with a round swatch in the middle and a
 * black-to-white bar below, and stores it as an int under the preference key.
 * onPrepareDialogBuilder reads the saved color, or light gray if none is stored, and builds the
 * wheel around it with a listener. Touching the wheel or bar changes the swatch. Tapping the
 * swatch, or pressing the dialog's positive button, runs onDialogClosed(true), which reads the
 * swatch color back from the view and commits it. colorView exists only after the builder has been
 * prepared, so onDialogClosed depends on that order.
 */
package com.veltavia.lock;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

public class ColorPickerPreference extends DialogPreference {
	
	/**
	 * Read from preferences each time the dialog is built; it is used only to seed the wheel's
	 * starting color.
	 */
	private int savedColor;

	/**
	 * The listener sets this, and onDialogClosed then overwrites it with the view's color, which
	 * is the same swatch color.
	 */
	private int selectedColor;
	
	private ColorWheelView colorView;

	

	public ColorPickerPreference(Context context, AttributeSet attrs) {

		super(context, attrs);
		
	}

	public ColorPickerPreference(Context context, AttributeSet attrs, int defStyle) {

		super(context, attrs, defStyle);
		
	}

	@Override
	protected void onDialogClosed(boolean positiveResult) {
		// Only a positive result saves; cancelling leaves the stored int as it was. The value is
		// already committed when callChangeListener runs, so that call's result does not change
		// what is stored.
		if (positiveResult) {
			selectedColor = colorView.getColor();

			SharedPreferences.Editor editor = getEditor();

			editor.putInt(getKey(), selectedColor);

			editor.commit();

			callChangeListener(selectedColor);
			System.out.println("1111111111111111111" + selectedColor);
		}
	}


	
	/**
	 * Used by the wheel to report a color when a press that began on the swatch is released on it.
	 */
	public interface OnColorChangedListener {

		void onColorChanged(int color);

	}



	/**
	 * Has a fixed size of 160x210. Drawing and touch both shift the origin to (80,80), so the
	 * wheel is centered at 0,0, the swatch has radius 30, and the bar spans x -100..100 and y
	 * 90..110. The swatch paint's color is the single record of the current pick.
	 */
	private static class ColorWheelView extends View {

		private final int[] wheelColors;

		private Paint wheelPaint;

		private Paint centerPaint;

		private OnColorChangedListener listener;

		/**
		 * True only during a gesture that began inside the swatch; while it is set, moves do not
		 * pick colors.
		 */
		private boolean pressed;

		private Paint barPaint;

		private int[] gradientColors;

		/**
		 * When true, onDraw rebuilds the bar's shader with the swatch color as its middle stop; a
		 * bar touch clears it so the bar's gradient stays fixed while the user drags along it.
		 */
		private boolean gradientReady;

		/**
		 * Whether the finger is inside the swatch during a press; it sets the ring's opacity in
		 * onDraw.
		 */
		private boolean centerActive;



		ColorWheelView(Context context, OnColorChangedListener l, int color) {

			super(context);

			// Notified when the center of the wheel is tapped.

			listener = l;



			// These are the colors of the wheel that we will manually draw.

			wheelColors = new int[] { 0xFFFF0000, 0xFFFF00FF, 0xFF0000FF,

					0xFF00FFFF, 0xFF00FF00, 0xFFFFFF00, 0xFFFF0000 };



			// The sweep is centered at 0,0, which lines up only because onDraw translates the
			// canvas to the wheel center first. Red is repeated at both ends so the colors meet at
			// the seam.
			SweepGradient wheelGradient = new SweepGradient(0, 0, wheelColors,

					null);



			wheelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			wheelPaint.setShader(wheelGradient);

			// Define how to paint the wheel's shader.

			wheelPaint.setStyle(Paint.Style.STROKE);



			wheelPaint.setStrokeWidth(35);



			centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			centerPaint.setColor(color);

			centerPaint.setStrokeWidth(5);



			// Colors of the bar below the wheel: black, the current color

			// and white.

			gradientColors = new int[] { 0xFF000000, color, 0xFFFFFFFF };



			barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

			barPaint.setStrokeWidth(10);



			gradientReady = true;

		}



		public int getColor() {

			return centerPaint.getColor();

		}



		@Override

		protected void onDraw(Canvas canvas) {

			// Half the 35 px stroke is 17.5, so the ring's center line is at radius 80 - 17.5 =
			// 62.5 and its outer edge reaches 80, the view's half-width.
			float offset = wheelPaint.getStrokeWidth() * 0.5f;

			// Inset the wheel by half its stroke so it fits inside the view.

			final float bound = 80.0f - offset;

			canvas.translate(80.0f, 80.0f);



			int c = centerPaint.getColor();



			if (gradientReady) {

				// onTouchEvent reads gradientColors[1] as the bar's middle stop, so updating it
				// here makes bar picks blend from the swatch color as of the last rebuild.
				gradientColors[1] = c;

				barPaint.setShader(new LinearGradient(-100.0f, 0.0f, 100.0f, 0.0f,

						gradientColors, null, Shader.TileMode.CLAMP));

			}



			canvas.drawOval(new RectF(-bound, -bound, bound, bound), wheelPaint);

			canvas.drawCircle(0, 0, 30, centerPaint);

			// Covers the band from y 90 to 110 below the wheel, which is the same band
			// onTouchEvent tests for bar touches.
			canvas.drawRect(new RectF(-100.0f, 110.0f, 100.0f, 90.0f), barPaint);



			// While the center is pressed, draw a ring around it.

			if (pressed) {

				// The ring reuses centerPaint, so the style is switched to stroke and then back to
				// fill. setAlpha changes the paint color's alpha, which is why the saved color c
				// is restored afterwards; otherwise getColor would return the dimmed color.
				centerPaint.setStyle(Paint.Style.STROKE);



				if (centerActive) {

					centerPaint.setAlpha(255);

				} else {

					centerPaint.setAlpha(128);

				}



				canvas.drawCircle(0, 0, 30 + centerPaint.getStrokeWidth(), centerPaint);



				centerPaint.setStyle(Paint.Style.FILL);

				centerPaint.setColor(c);

			}



			// Re-armed after every draw, so any later redraw rebuilds the bar. A bar touch clears
			// it again just before its own redraw.
			gradientReady = true;

		}



		@Override

		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

			// The size of the view must have a hard-coded numbers

			// for the wheel to be drawn correctly.

			setMeasuredDimension(160, 210);

		}



		/**
		 * Blends one 0-255 channel: src 0, dst 255 and unit 0.5 give 0 + round(127.5) = 128.
		 */
		private int interpolate(int src, int dst, float unit) {

			return src + Math.round(unit * (dst - src));

		}



		/**
		 * Spreads unit from 0 to 1 evenly across the stops. With the 7 wheel colors, unit 0.25
		 * gives scaledUnit 1.5, index 1 and fraction 0.5, the midpoint of magenta and blue,
		 * 0xFF8000FF. Clamping at both ends keeps index + 1 within the array.
		 */
		private int colorAt(int[] array, float unit) {

			if (unit <= 0) {

				return array[0];

			}



			if (unit >= 1) {

				return array[array.length - 1];

			}



			final float scaledUnit = unit * (array.length - 1);



			// Index of the lower of the two neighbouring colors.

			final int index = (int) scaledUnit;



			// Get the proportion that we need of the adjacent color.

			unit = scaledUnit - index;



			final int rgb1 = array[index];

			final int rgb2 = array[index + 1];



			// Must interpolate between all color components.

			return Color.argb(

					interpolate(Color.alpha(rgb1), Color.alpha(rgb2), unit),

					interpolate(Color.red(rgb1), Color.red(rgb2), unit),

					interpolate(Color.green(rgb1), Color.green(rgb2), unit),

					interpolate(Color.blue(rgb1), Color.blue(rgb2), unit));

		}



		@Override

		public boolean onTouchEvent(MotionEvent event) {

			// Converts the touch into wheel coordinates, matching the canvas translate in onDraw.
			final float x = event.getX() - 80.0f;

			final float y = event.getY() - 80.0f;



			// Are we in the center of the wheel?

			final boolean inCenter = Math.sqrt(x * x + y * y) <= 30;



			switch (event.getAction()) {

				case MotionEvent.ACTION_DOWN:

					// Set once for the whole gesture. If it started on the swatch, dragging off
					// only dims the ring and never picks a color.
					pressed = inCenter;



					// Pressing the center highlights it; anywhere else picks

					// a color the same way as a move.

					if (inCenter) {

						centerActive = true;

						invalidate();

						break;

					}



				case MotionEvent.ACTION_MOVE:

					if (pressed) {

						// Redraws only when the finger crosses the swatch's edge.
						if (centerActive != inCenter) {

							centerActive = inCenter;

							invalidate();

						}

					} else if (((x <= 100.0f) & (x >= -100.0f)) &&

							y <= 110.0f && y >= 90.0f) {

						// Touch on the bar: blend between black, the current

						// color and white.



						int startColor;

						int endColor;

						float unit;

						// The left half blends from black to the middle stop and the right half
						// from the middle stop to white. For example, x = -50 gives unit 0.5,
						// halfway between black and the current color, and x = 50 gives halfway to
						// white.
						if (x < 0.0f) {

							startColor = gradientColors[0];

							endColor = gradientColors[1];

							unit = (x + 100.0f) / 100.0f;

						} else {

							startColor = gradientColors[1];

							endColor = gradientColors[2];

							unit = x / 100.0f;

						}



						int color = Color.argb(

								interpolate(Color.alpha(startColor), Color.alpha(endColor), unit),

								interpolate(Color.red(startColor), Color.red(endColor), unit),

								interpolate(Color.green(startColor), Color.green(endColor), unit),

								interpolate(Color.blue(startColor), Color.blue(endColor), unit));



						centerPaint.setColor(color);

						// Leaves the bar's middle stop unchanged on this redraw, so further drags
						// keep sampling the same gradient.
						gradientReady = false;

						invalidate();

					} else {

						// Map the touch angle to a position from 0 to 1

						// around the wheel.



						float angle = (float) Math.atan2(y, x) / 6.283185f;

						// atan2 returns -pi..pi, so the division gives -0.5..0.5, and negatives
						// are moved up into 0..1. Screen y points down, so the angle grows
						// clockwise like the sweep; straight below the center gives 0.25. Any
						// touch outside the bar band picks by angle alone, even one beyond the
						// ring.
						if (angle < 0.0f) {

							angle += 1.0f;

						}



						centerPaint.setColor(colorAt(wheelColors, angle));

						invalidate();

					}



					break;

				case MotionEvent.ACTION_UP:

					// A color is reported only when the gesture both began and ends on the swatch;
					// releasing elsewhere just removes the ring.
					if (pressed) {

						if (inCenter) {

							// Notify the listener that this is the color we

							// picked by pressing on the middle of the wheel.

							listener.onColorChanged(centerPaint.getColor());

						}



						pressed = false;

						invalidate();

					}



					break;

			}



			// Consumes every event so the view keeps receiving the rest of the gesture.
			return true;

		}



	}



	@Override

	protected void onPrepareDialogBuilder(AlertDialog.Builder builder) {

		super.onPrepareDialogBuilder(builder);

		// Tapping the swatch saves and closes the dialog through onDialogClosed(true), without
		// using the dialog's buttons.
		OnColorChangedListener onColorChangedListener = new OnColorChangedListener() {

			@Override

			public void onColorChanged(int color) {

				selectedColor = color;

				onDialogClosed(true);

				getDialog().dismiss();

			}

		};

		

		SharedPreferences sp = getPreferenceManager().getSharedPreferences();

		// Falls back to light gray when nothing is stored under the key.
		savedColor = sp.getInt(getKey(), Color.LTGRAY);

		
		
		LinearLayout myLayout = new LinearLayout(getContext());

		myLayout.setPadding(50, 50, 50, 50);

		myLayout.setOrientation(LinearLayout.VERTICAL);

		colorView = new ColorWheelView(getContext(),

				onColorChangedListener, savedColor);

		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(

				ViewGroup.LayoutParams.WRAP_CONTENT,

				ViewGroup.LayoutParams.WRAP_CONTENT);

		layoutParams.gravity = Gravity.CENTER;

		colorView.setLayoutParams(layoutParams);

		myLayout.addView(colorView);

		myLayout.setId(android.R.id.widget_frame);

		// The padded layout holding the 160x210 wheel becomes the dialog's content.
		builder.setView(myLayout);

		

}

}
