// Stand-in for the DM ad SDK: no ad service is here, so no ad is shown.
package com.controller;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

public class DM {

	public static void initSDK(Context context, String appId) {
	}

	public static void initAD2(Context context) {
	}

	public static void showAD2(Activity activity, DialogInterface.OnClickListener listener) {
	}
}
