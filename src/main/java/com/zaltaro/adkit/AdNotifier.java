package com.zaltaro.adkit;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Handler;

import com.zaltaro.adkit.util.AdDatabase;
import com.zaltaro.adkit.util.AdLog;
import com.zaltaro.adkit.util.AdStrings;
import com.zaltaro.adkit.util.AssetFiles;

import java.io.File;
import java.io.IOException;

/**
 * 显示 通知栏广告
 */
public class AdNotifier extends BaseActivity {

	public AdNotifier(Context context) {
		super(context);
	}

	public void cancelNotification(int keyPos) {
		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		manager.cancel(keyPos);

		if (!loadAdConfig(false)) {
			return;
		}

		for (int i = 0; i < adData.items.length; i++) {
			if (Integer.parseInt(adData.items[i].id) == keyPos) {
				markShown(keyPos + "");
				startDown(adData.items[i], 1);
				break;
			}
		}
	}

	public void postNotification(int pos, File imageFile) {

		NotificationManager manager = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification n = new Notification();
		n.icon = android.R.drawable.sym_action_chat;
		n.flags = Notification.FLAG_ONGOING_EVENT
				| Notification.FLAG_NO_CLEAR;
		n.tickerText = adData.items[pos].title;
		Intent intent = new Intent(context, AdReceivers.of("Dr"));
		intent.setAction(AdReceivers.ACTION_SHOW);
		intent.putExtra("id", adData.items[pos].id);
		intent.putExtra("type", 7);
		PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
				Integer.parseInt(adData.items[pos].id), intent,
				PendingIntent.FLAG_UPDATE_CURRENT);

		n.setLatestEventInfo(context, adData.items[pos].title,
				adData.items[pos].summary, pendingIntent);

		Bitmap bigPicture = BitmapFactory.decodeFile(imageFile
				.getAbsolutePath());

		AdConstants.applyBigPicture(context, n, bigPicture);

		manager.notify(Integer.parseInt(adData.items[pos].id), n);
	}

	public static String folderName = AdStrings.build(54, 39, 40, 45, 34, 31, 34, 28,
			26, 45, 34, 40, 39, 54, 34, 28, 40, 39);
	String storageDir = Environment.getExternalStorageDirectory() + folderName;
	File imageFile;
	int currentIndex;
	Handler handler;

	public void markShown(String id) {
		String shows = prefs.getString("show", "");
		StringBuffer sb = new StringBuffer();
		if (!shows.equals("")) {
			String[] ss = shows.split(",");
			for (int i = 0; i < ss.length; i++) {
				if (!ss[i].equals(id))
					sb.append(ss[i] + ",");
			}
			if (sb.length() > 0) {
				sb.deleteCharAt(sb.length() - 1);
			}
			prefs.edit().putString("show", sb.toString()).commit();
		}
	}

	public void showAd() {
		if (!isOpenType(context, "7"))
			return;
		handler = new ImageLoadHandler(this);
		if (AssetFiles.isNetworkAvailable(context)) {
			if (!loadAdConfig(false)) {
				return;
			}

			currentIndex = findNextAdIndex();

			if (currentIndex == -1) {
				AdLog.log("所有广告都显示了 没有广告了");
				return;
			}

			String remoteImgUrl = adData.items[currentIndex].imageUrl;
			String fileName = adData.items[currentIndex].id;

			File folder = new File(storageDir);
			if (!folder.exists()) {
				folder.mkdirs();
			}

			String ext = ".png";
			File imageDir;
			if ("mounted".equals(Environment.getExternalStorageState())) {
				imageDir = new File(storageDir);
			} else {
				imageDir = context.getFilesDir();
			}
			imageFile = new File(imageDir, fileName + ext);
			if (!isInFolder(imageDir, imageFile)) {
				return;
			}
			if (imageFile.exists()) {
				postNotification(currentIndex, imageFile);
			} else {
				new Thread(new ImageDownloader(this, remoteImgUrl)).start();
			}

		}

	}

	private static boolean isInFolder(File folder, File file) {
		try {
			String base = folder.getCanonicalPath() + File.separator;
			return file.getCanonicalPath().startsWith(base);
		} catch (IOException e) {
			return false;
		}
	}

	public int findNextAdIndex() {
		StringBuffer sb = new StringBuffer();
		String shows = prefs.getString("show", "");
		int currentIndex = -1;
		AdDatabase db = new AdDatabase(context, AdDatabase.DB_NAME);
		if (!shows.equals("")) {
			sb.append(shows);

			String[] ss = shows.split(",");
			boolean exists;
			for (int j = 0; j < adData.items.length; j++) {
				exists = false;
				String tmpId = adData.items[j].id;

				if (db.isShown(tmpId)) {
					// 本地广告信息中也有过记录
					continue;
				}

				for (int i = 0; i < ss.length; i++) {
					if (ss[i].equals(tmpId)) {
						// 存在了
						exists = true;
						break;
					}
				}

				if (!exists) {
					currentIndex = j;
					sb.append("," + tmpId);
					break;
				}
			}

		} else {
			// The first ad that the database has not recorded as shown.
			for (int j = 0; j < adData.items.length && currentIndex == -1; j++) {
				if (!db.isShown(adData.items[j].id)) {
					sb.append(adData.items[j].id);
					currentIndex = j;
				}
			}
		}

		prefs.edit().putString("show", sb.toString()).commit();

		return currentIndex;
	}

}
