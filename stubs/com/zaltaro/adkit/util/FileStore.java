// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.IOException;

/** Writes a text file under the app's files folder. */
public class FileStore {

	public static void write(Context context, String name, String content) {
		try {
			FileOutputStream out = new FileOutputStream(context.getFilesDir() + name);
			try {
				out.write(content.getBytes("UTF-8"));
			} finally {
				out.close();
			}
		} catch (IOException e) {
			AdLog.error("FileStore.write " + e);
		}
	}
}
