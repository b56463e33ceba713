// Stand-in for the DM ad SDK: no ad service is here, so no ad is shown. The exit dialog of
// showAD2 asks only to confirm, and hands its buttons to the caller's listener.
package com.controller;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class DM {

	public static void initSDK(Context context, String appId) {
	}

	public static void initAD2(Context context) {
	}

	public static void showAD2(Activity activity, DialogInterface.OnClickListener listener) {
		new AlertDialog.Builder(activity).setTitle(activity.getTitle())
				.setPositiveButton(android.R.string.ok, listener)
				.setNegativeButton(android.R.string.cancel, listener).show();
	}
}
