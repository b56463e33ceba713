package com.veltavia.lock;

import android.app.Activity;
import android.app.admin.DevicePolicyManager;
import android.appwidget.AppWidgetHost;
import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.gesture.Gesture;
import android.gesture.GestureLibrary;
import android.gesture.GestureOverlayView;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.provider.CallLog;
import android.text.format.DateFormat;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.gesture.builder.GesturePerformedActivity;
import com.veltavia.lock_lists.RemindIconList;

import java.io.File;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import org.demo.custon_view.LockPatternView;
import org.demo.custon_view.PatternPasswordStore;

/**
 * The lock screen. It shows what the settings chose and unlocks by the slider, or by the pattern
 * or gesture when one is enabled. With "adjust" set by the settings screen it does not lock but
 * lets the unlock bar (1) or the clock (modeMoveClock) be dragged, and back saves the place.
 */
public class MainActivity extends Activity {

	/** True while a real lock shows; LockScreenService brings this screen back while it is set. */
	public static boolean lockActive = false;
	public static final int modeMoveClock = 2;
	public static final int msgActionDown = 1;
	public static final int msgActionUp = 2;
	public static final int msgLockSuccess = 3;

	/** The values "0".."4" of the font lists; "10" is the own font file and "11" the system font. */
	private static final Typeface[] FONTS = { Typeface.DEFAULT, Typeface.DEFAULT_BOLD,
			Typeface.MONOSPACE, Typeface.SANS_SERIF, Typeface.SERIF };
	/** Enter and exit animations by donghua_style "0".."5". */
	private static final int[][] ANIMS = { { R.anim.enter_alpha, R.anim.out_alpha },
			{ R.anim.enter_dropin, R.anim.exit_dropout }, { R.anim.enter_scalein, R.anim.exit_scaleout },
			{ R.anim.enter_slidein, R.anim.exit_slideout }, { R.anim.push_left_in, R.anim.push_left_out },
			{ R.anim.zoomin, R.anim.zoomout } };
	private static final int[] WEEK_DAYS = { R.string.sunday, R.string.monday, R.string.tuesday,
			R.string.wednesday, R.string.thursday, R.string.friday, R.string.saturday };

	private SharedPreferences prefs;
	private int adjust;
	private DisplayMetrics metrics;
	private RelativeLayout allLayout;
	private DigitalClock clock;
	private SliderRelativeLayout sliderLayout;
	private AppWidgetHost appWidgetHost = null;
	private LockPatternView patternView;
	private DevicePolicyManager devicePolicyManager;
	private ComponentName adminComponent;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case msgLockSuccess:
				unlock();
				break;
			case msgActionDown:
				removeCallbacks(screenOffTask);
				break;
			case msgActionUp:
				startScreenOffTimer();
				break;
			}
		}
	};

	/** Turns the screen off after howlongoff seconds without a touch, with device admin only. */
	private Runnable screenOffTask = new Runnable() {
		public void run() {
			if (devicePolicyManager.isAdminActive(adminComponent)) {
				devicePolicyManager.lockNow();
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		prefs = getSharedPreferences("com.veltavia.lock_preferences", Context.MODE_PRIVATE);
		adjust = prefs.getInt("adjust", 0);
		prefs.edit().putInt("adjust", 0).commit();
		devicePolicyManager = (DevicePolicyManager) getSystemService(Context.DEVICE_POLICY_SERVICE);
		adminComponent = new ComponentName(this, AdminReceiver.class);
		metrics = getResources().getDisplayMetrics();

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		Window window = getWindow();
		window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
		if (prefs.getBoolean("full_screen", true)) {
			window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		}
		// Up to Android 4.1 the keyguard window type keeps the status bar from being pulled down.
		if (prefs.getBoolean("xiala", false) && Build.VERSION.SDK_INT <= 16) {
			window.setType(WindowManager.LayoutParams.TYPE_KEYGUARD);
		}
		setContentView(R.layout.main);
		allLayout = (RelativeLayout) findViewById(R.id.all_layout);
		String zdylockDir = Environment.getExternalStorageDirectory() + "/zdylock";
		File background = new File(zdylockDir + "/lockscreen_background.jpg");
		if (background.exists()) {
			allLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),
					BitmapFactory.decodeFile(background.getPath())));
		}

		clock = (DigitalClock) findViewById(R.id.clock);
		showIf(clock, prefs.getBoolean("display_clock", true));
		styleText(clock, prefs.getString("clock_size", ""), prefs.getInt("clock_color", -1),
				"list_clock_font", "own_clock_font");
		clock.setShadowLayer(parseOrZero(prefs.getString("shadow_size_1", "20")),
				parseOrZero(prefs.getString("shadow_x_1", "")), parseOrZero(prefs.getString("shadow_y_1", "")),
				prefs.getInt("shadow_color", 0xFF000007));
		placeOnLayout(clock, prefs.getInt("clock_x_v2", -1), prefs.getInt("clock_y_v2", -1));

		Calendar calendar = Calendar.getInstance();
		TextView date = (TextView) findViewById(R.id.date);
		TextView week = (TextView) findViewById(R.id.week);
		date.setText(DateFormat.format("yyyy-MM-dd", calendar));
		week.setText(getResources().getString(WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1]));
		boolean dateWeek = prefs.getBoolean("date_week", true);
		showIf(date, dateWeek && prefs.getBoolean("date", true));
		showIf(week, dateWeek && prefs.getBoolean("week", true));
		for (TextView view : new TextView[] { date, week }) {
			styleText(view, prefs.getString("date_size", ""), prefs.getInt("date_color", -1),
					"list_date_font", "own_date_font");
		}

		showRemind();
		showLockText();

		sliderLayout = (SliderRelativeLayout) findViewById(R.id.slider_layout);
		sliderLayout.setMainHandler(handler);
		File bar = new File(zdylockDir + "/lockscreen_bar.jpg");
		if (prefs.getString("list_bar", "-1").equals("0") && bar.exists()) {
			sliderLayout.setBackgroundDrawable(new BitmapDrawable(getResources(),
					BitmapFactory.decodeFile(bar.getPath())));
		}
		placeOnLayout(sliderLayout, -1, prefs.getInt("bar_h_v2", -1));

		showWidget();

		if (adjust == 1) {
			sliderLayout.setOnTouchListener(dragListener);
		} else if (adjust == modeMoveClock) {
			clock.setOnTouchListener(dragListener);
		} else {
			askPasswordOrGesture();
			lockActive = true;
			startService(new Intent(this, LockScreenService.class));
		}
	}

	/** Moves the view to the place that adjust mode saved once it is first laid out; -1 keeps the layout's. */
	private static void placeOnLayout(View view, final int x, final int y) {
		view.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
					int oldRight, int oldBottom) {
				v.removeOnLayoutChangeListener(this);
				if (x != -1) {
					v.setX(x);
				}
				if (y != -1) {
					v.setY(y);
				}
			}
		});
	}

	private void showIf(View view, boolean show) {
		view.setVisibility(show ? View.VISIBLE : View.GONE);
	}

	private static float parseOrZero(String value) {
		return value.equals("") ? 0 : Float.parseFloat(value);
	}

	/** size "" keeps the layout's size; the font follows the list value stored under fontKey. */
	private void styleText(TextView view, String size, int color, String fontKey, String ownFontKey) {
		if (!size.equals("")) {
			view.setTextSize(Integer.parseInt(size));
		}
		view.setTextColor(color);
		String font = prefs.getString(fontKey, "11");
		try {
			if (font.equals("10")) {
				view.setTypeface(Typeface.createFromFile(prefs.getString(ownFontKey, "")));
			} else if (Integer.parseInt(font) < FONTS.length) {
				view.setTypeface(FONTS[Integer.parseInt(font)]);
			}
		} catch (Exception e) {
			// a missing or broken font file keeps the default typeface
		}
	}

	private void showRemind() {
		int[] views = { R.id.image_call, R.id.call, R.id.image_sms, R.id.sms };
		boolean remind = prefs.getBoolean("remind", true);
		for (int id : views) {
			showIf(findViewById(id), remind);
		}
		if (!remind) {
			return;
		}
		// remind_style is the row of RemindIconList
		Map<String, Object> icons = RemindIconList.buildRemindIconItems()
				.get(Integer.parseInt(prefs.getString("remind_style", "0")));
		((ImageView) findViewById(R.id.image_call)).setImageResource((Integer) icons.get("call"));
		((ImageView) findViewById(R.id.image_sms)).setImageResource((Integer) icons.get("sms"));
		TextView call = (TextView) findViewById(R.id.call);
		TextView sms = (TextView) findViewById(R.id.sms);
		call.setText("" + count(CallLog.Calls.CONTENT_URI, CallLog.Calls.TYPE + "=? AND " + CallLog.Calls.NEW + "=?",
				new String[] { "" + CallLog.Calls.MISSED_TYPE, "1" }));
		sms.setText("" + count(Uri.parse("content://sms/inbox"), "read=?", new String[] { "0" }));
		for (TextView view : new TextView[] { call, sms }) {
			if (!prefs.getString("choose_remind_size", "").equals("")) {
				view.setTextSize(Integer.parseInt(prefs.getString("choose_remind_size", "")));
			}
			view.setTextColor(prefs.getInt("choose_remind_color", -1));
		}
	}

	/** Rows matching the selection; a null cursor or a refused query counts 0. */
	private int count(Uri uri, String selection, String[] selectionArgs) {
		try {
			Cursor cursor = getContentResolver().query(uri, null, selection, selectionArgs, null);
			if (cursor == null) {
				return 0;
			}
			int count = cursor.getCount();
			cursor.close();
			return count;
		} catch (Exception e) {
			return 0;
		}
	}

	private void showLockText() {
		AutoScrollTextView lockText = (AutoScrollTextView) findViewById(R.id.lock_text);
		if (!prefs.getBoolean("text_toggle", true)) {
			lockText.setVisibility(View.GONE);
			return;
		}
		lockText.setText(prefs.getString("choose_text", getResources().getString(R.string.hint_unlock)));
		String size = prefs.getString("choose_text_size", "20");
		if (!size.equals("")) {
			lockText.setTextSize(Integer.parseInt(size));
		}
		lockText.setTextColor(prefs.getInt("choose_text_color", 0xFFCCCCCC));
		lockText.getLayoutParams().width = prefs.getInt("text_length", metrics.widthPixels / 3);
		String speed = prefs.getString("choose_text_speed", "");
		if (!speed.equals("")) {
			lockText.setSpeed(Float.parseFloat(speed));
		}
		lockText.setMainHandler(handler);
		lockText.prepareScroll(0);
		lockText.startScroll();
	}

	/** The widget that setting picked, from the same host id 1024, placed in percent of the screen. */
	private void showWidget() {
		int appWidgetId = prefs.getInt("appWidgetId", -1);
		if (appWidgetId == -1) {
			return;
		}
		AppWidgetProviderInfo info = AppWidgetManager.getInstance(this).getAppWidgetInfo(appWidgetId);
		if (info == null) {
			return;
		}
		appWidgetHost = new AppWidgetHost(this, 1024);
		AppWidgetHostView widgetView = appWidgetHost.createView(this, appWidgetId, info);
		allLayout.addView(widgetView);
		int left = prefs.getInt("appWidgetLeft", -1);
		int top = prefs.getInt("appWidgetTop", -1);
		if (left != -1) {
			widgetView.setX(metrics.widthPixels * left / 100);
		}
		if (top != -1) {
			widgetView.setY(metrics.heightPixels * top / 100);
		}
	}

	/** A saved pattern or gesture takes the slider's place. */
	private void askPasswordOrGesture() {
		if (prefs.getBoolean("if_password", false) && !prefs.getString("password", "null").equals("null")) {
			sliderLayout.setVisibility(View.GONE);
			patternView = new LockPatternView(this, prefs.getInt("password_theme", 0));
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
			params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			allLayout.addView(patternView, params);
			final PatternPasswordStore store = new PatternPasswordStore(this);
			patternView.setOnPatternListener(new LockPatternView.OnPatternListener() {
				public void onPatternDetected(List<LockPatternView.Cell> pattern) {
					if (store.checkPattern(pattern) == 1) {
						unlock();
					} else {
						patternView.showWrong();
						if (prefs.getBoolean("if_vibrate_password", true)) {
							((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
						}
						handler.postDelayed(new Runnable() {
							public void run() {
								patternView.clearPattern();
							}
						}, 1000);
					}
				}
			});
		} else if (prefs.getBoolean("if_gestures", false)) {
			sliderLayout.setVisibility(View.GONE);
			final GestureLibrary library = GesturePerformedActivity.openLibrary();
			library.load();
			GestureOverlayView overlay = (GestureOverlayView) findViewById(R.id.gestures_overlay);
			overlay.setVisibility(View.VISIBLE);
			overlay.addOnGesturePerformedListener(new GestureOverlayView.OnGesturePerformedListener() {
				public void onGesturePerformed(GestureOverlayView overlay, Gesture gesture) {
					if (GesturePerformedActivity.bestScore(library, gesture)
							>= GesturePerformedActivity.minScore(MainActivity.this)) {
						unlock();
					}
				}
			});
		}
	}

	/** Drags the unlock bar up and down (adjust 1) or the clock anywhere (modeMoveClock). */
	private View.OnTouchListener dragListener = new View.OnTouchListener() {
		public boolean onTouch(View view, MotionEvent event) {
			if (event.getAction() == MotionEvent.ACTION_MOVE) {
				if (view == clock) {
					view.setX(event.getRawX() - view.getWidth() / 2);
				}
				view.setY(event.getRawY() - view.getHeight() / 2);
			}
			return true;
		}
	};

	private void unlock() {
		lockActive = false;
		sendBroadcast(new Intent("com.veltavia.lock_stopLockScreenService"));
		finish();
		if (prefs.getBoolean("anim", true)) {
			int[] anim = ANIMS[Integer.parseInt(prefs.getString("donghua_style", "5"))];
			overridePendingTransition(anim[0], anim[1]);
		}
	}

	private void startScreenOffTimer() {
		handler.removeCallbacks(screenOffTask);
		if (devicePolicyManager.isAdminActive(adminComponent)) {
			handler.postDelayed(screenOffTask, prefs.getInt("howlongoff", 5) * 1000L);
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		if (appWidgetHost != null) {
			appWidgetHost.startListening();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (lockActive) {
			startScreenOffTimer();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		handler.removeCallbacks(screenOffTask);
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (appWidgetHost != null) {
			appWidgetHost.stopListening();
		}
	}

	/** Leaving by Home while locked brings the lock back. */
	@Override
	protected void onUserLeaveHint() {
		super.onUserLeaveHint();
		if (lockActive) {
			startService(new Intent(this, ReLockService.class));
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (adjust != 0) {
				SharedPreferences.Editor editor = prefs.edit();
				if (adjust == 1) {
					editor.putInt("bar_h_v2", (int) sliderLayout.getY());
				} else {
					editor.putInt("clock_x_v2", (int) clock.getX());
					editor.putInt("clock_y_v2", (int) clock.getY());
				}
				editor.commit();
				Toast.makeText(getApplicationContext(), getResources().getString(R.string.setup_success),
						Toast.LENGTH_SHORT).show();
				finish();
			}
			// while locked, back does nothing
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
