// Stand-in for the Umeng analytics SDK's page calls: no analytics service is here, so nothing is reported.
package com.umeng.analytics;

import android.content.Context;

public class a {

	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
