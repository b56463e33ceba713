package com.zaltaro.adkit;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import java.io.File;

class InstallClickListener implements View.OnClickListener {
	final AdListAdapter adListAdapter;
	private final int position;

	InstallClickListener(AdListAdapter adListAdapter, int position) {
		this.adListAdapter = adListAdapter;
		this.position = position;
	}

	@Override
	public void onClick(View v) {

		String fileString = adListAdapter.dialog.adData.items[position].filePath
				.substring(adListAdapter.dialog.adData.items[position].filePath
						.lastIndexOf('/') + 1);
		String dirString = Environment.getExternalStorageDirectory().getPath()
				+ "/appdata";
		File file = new File(dirString, fileString);

		if (file.exists()) {

			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(file),
					"application/vnd.android.package-archive");
			adListAdapter.dialog.context.startActivity(intent);

		}
	}
}
