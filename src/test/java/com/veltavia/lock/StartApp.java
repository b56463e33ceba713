/*
 * Boots the app's entry activity under Robolectric with native graphics, so drawing yields real
 * pixels. The launcher is looked up through the package manager and built with setup(), which
 * creates, starts, resumes and shows it. A PreferenceActivity then has its preference tree printed
 * depth first. Last, the laid-out decor view is rendered into an ARGB bitmap and written as PNG.
 */
package com.veltavia.lock;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceGroup;
import android.view.View;

import java.io.FileOutputStream;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as Android does: the manifest's launcher activity (or the activity named by the
 * system property start.activity) is created and resumed, its preference titles are printed and a
 * screenshot of its window is saved as target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Restricting the launcher query to the app's own package keeps activities of other
		// installed packages out of the result.
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager()
				.queryIntentActivities(intent, 0);
		// The default argument is evaluated before getProperty runs, so an app without a launcher
		// activity fails here with IndexOutOfBoundsException even when start.activity is set.
		String name = System.getProperty("start.activity", launchers.get(0).activityInfo.name);
		intent.setClassName(RuntimeEnvironment.getApplication(), name);
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent)
				.setup().get();
		System.out.println("Started " + name);
		if (activity instanceof PreferenceActivity) {
			printTitles(((PreferenceActivity) activity).getPreferenceScreen(), "");
		}
		View window = activity.getWindow().getDecorView();
		// setup() has already laid the decor view out; a zero width or height would make
		// createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(bitmap));
		// The path is relative to the working directory, and the target folder must already exist
		// or the stream cannot be opened.
		FileOutputStream out = new FileOutputStream("target/screenshot.png");
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Screenshot: target/screenshot.png");
	}

	/**
	 * Each nesting level adds two spaces: a category holding two preferences prints the category
	 * title, then both child titles indented by two spaces.
	 */
	private void printTitles(PreferenceGroup group, String indent) {
		for (int i = 0; i < group.getPreferenceCount(); i++) {
			Preference preference = group.getPreference(i);
			System.out.println(indent + preference.getTitle());
			if (preference instanceof PreferenceGroup) {
				printTitles((PreferenceGroup) preference, indent + "  ");
			}
		}
	}
}
