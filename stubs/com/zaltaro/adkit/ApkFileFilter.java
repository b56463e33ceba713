// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit;

import java.io.File;
import java.io.FileFilter;

/** Accepts the downloaded .apk files. */
class ApkFileFilter implements FileFilter {

	ApkFileFilter(AdDialog dialog) {
	}

	public boolean accept(File file) {
		return file.getName().endsWith(".apk");
	}
}
