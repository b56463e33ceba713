/*
 * Shows the current time as text and refreshes it at each whole second while the view is attached.
 * The format depends on the stored "list_clock" value: "0" forces 12-hour, "1" forces 24-hour, and
 * anything else, "2" by default, follows the system setting. A content observer on system settings
 * recomputes the format whenever those settings change.
 */
package com.veltavia.lock;

import android.content.Context;
import android.database.ContentObserver;
import android.os.Handler;
import android.os.SystemClock;
import android.provider.Settings;
import android.text.format.DateFormat;
import android.util.AttributeSet;

import java.util.Calendar;

// A plain TextView: the platform's DigitalClock would tick with the system's format as well.
public class DigitalClock extends android.widget.TextView {

Calendar calendar;

String timeFormat;
private Context context=null;
private SettingsObserver observer;

public DigitalClock(Context context) {
super(context);
this.context=context;
initialize(context);
}

public DigitalClock(Context context, AttributeSet attrs) {
super(context, attrs);
this.context=context;
initialize(context);
}

private void initialize(Context context) {
if (calendar == null) {
calendar = Calendar.getInstance();
}
observer=new SettingsObserver();
updateFormat();
}

@Override
protected void onAttachedToWindow() {
// Cleared on each attach so the new ticker runs. Once it is set on detach, the next tick does
// nothing and does not repost.
detached=false;
super.onAttachedToWindow();
// Watched only while attached; onDetachedFromWindow lets it go.
getContext().getContentResolver().registerContentObserver(
Settings.System.CONTENT_URI, true, observer);
handler=new Handler();
// Updates the text and reschedules itself at the start of the next second
ticker=new Runnable() {
public void run() {
if (!detached) {
calendar.setTimeInMillis(System.currentTimeMillis());
setText(DateFormat.format(timeFormat, calendar));
invalidate();
long now = SystemClock.uptimeMillis();
// Aligns to the next second boundary: at uptime 12345 ms, 1000 - 345 = 655, so the next tick is at
// 13000.
long next = now + (1000L - now % 1000L);
handler.postAtTime(ticker, next);
}
}
};
ticker.run();
}

private Handler handler;
private Runnable ticker;
private boolean detached=false;

@Override
protected void onDetachedFromWindow() {
super.onDetachedFromWindow();
detached=true;
getContext().getContentResolver().unregisterContentObserver(observer);
}

private boolean get24HourMode() {
return DateFormat.is24HourFormat(getContext());
}

private void updateFormat() {
String listkey = context.getSharedPreferences("com.veltavia.lock_preferences",
Context.MODE_PRIVATE).getString("list_clock", "2");
if(listkey.equals("0"))
{
timeFormat="h:mm aa";
}
else if(listkey.equals("1"))
{
timeFormat="k:mm";
}
else
{
if (get24HourMode()) {
timeFormat="k:mm";
} else {
timeFormat="h:mm aa";
}
}
}

private class SettingsObserver extends ContentObserver {
public SettingsObserver() {
super(new Handler());
}

@Override
public void onChange(boolean selfChange) {
updateFormat();
}
}
}
