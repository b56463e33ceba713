/*
 * Shared ad state and helper logic for the ad screens; it is not an Android Activity. It holds the
 * context, preferences, image cache, task queue, ad list, adapter and dialog that the listeners
 * and callbacks reach through it. The owner must forward onCreate and onStart before loading
 * images, because those calls create the image cache and the task queue, and onStop stops the
 * queue. Server configuration is stored in preferences by saveAppConfig and read back by
 * isSwitchOn and isOpenType. loadAdConfig parses the ad list from a private file, and startDown
 * queues downloads that it records in the download table and in preferences.
 */
package com.zaltaro.adkit;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.zaltaro.adkit.adapter.AdListAdapter;
import com.zaltaro.adkit.image.ImageCache;
import com.zaltaro.adkit.image.ImageKey;
import com.zaltaro.adkit.image.TaskQueue;
import com.zaltaro.adkit.data.AdData;
import com.zaltaro.adkit.data.AdItem;
import com.zaltaro.adkit.data.AdJsonKeys;
import com.zaltaro.adkit.data.AppConfig;
import com.zaltaro.adkit.util.AdDatabase;
import com.zaltaro.adkit.util.AdLog;
import com.zaltaro.adkit.util.AdPrefs;
import com.zaltaro.adkit.util.AssetFiles;
import com.zaltaro.adkit.util.FileStore;
import com.zaltaro.adkit.util.KitInfo;

import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseActivity {
	/**
	 * The master switch stays off until saveAppConfig has stored a config.
	 */
	public static boolean isSwitchOn(Context context) {
		SharedPreferences prefs = AdPrefs.get(context);
		boolean isOn = prefs.getBoolean(AdPrefs.SWITCH_ON, false);
		return isOn;
	}

	/***
	 * 是否打开弹窗类型
	 * 
	 * 
	 * @param context
	 * @param type:0,1,2,3
	 * @return
	 */
	public static boolean isOpenType(Context context, String type) {
		// The stored open types are tested as a substring, so "0,2" enables "2" but not "1". The
		// default "0" enables only type 0. A null or empty type, or a switched-off master switch,
		// gives false.
		SharedPreferences prefs = AdPrefs.get(context);
		String openTypes = prefs.getString(AdPrefs.OPEN_TYPES, "0");
		boolean isOn = isSwitchOn(context);
		AdLog.info("BaseActivity.isOpenTheType() " + isOn + " " + openTypes + " " + type);
		return (isOn && openTypes != null && !openTypes.equals("") && type != null && !type.equals("") && openTypes.indexOf(type) > -1);
	}

	public Context context;
	// 可以用这个类来获取到手机屏幕宽高
	public DisplayMetrics metrics;
	protected SharedPreferences prefs;
	public ImageCache imageCache;
	/**
	 * Current list page, starting at 1; the response callbacks advance it when they need more
	 * items.
	 */
	protected int page = 1;
	protected AdData adData;
	protected HashMap extras = new HashMap<Object, Object>();
	/**
	 * Loading flag; the insert handler clears it when a load fails.
	 */
	public boolean adLoading;

	public BaseActivity(Context context) {
		System.out.println("kit version:" + KitInfo.getVersion() + " ");
		this.context = context;
		prefs = AdPrefs.get(context);
	}

	public TaskQueue taskQueue;
	protected Dialog dialog;
	// 一个自定义的适配器，用于提供广告列表视图。
	protected AdListAdapter adapter;

	/**
	 * A fresh queue is made on each start because onStop stops the old one.
	 * inflateImageWithCallback needs this queue for every cache miss.
	 */
	public void onStart() {
		AdLog.info("BaseActivity.onStart(): " + this);
		taskQueue = new TaskQueue();
	}

	public void onCreate(Bundle savedInstanceState) {
		imageCache = new ImageCache(context);
		// 获取手机屏幕的信息（宽高等） 
		metrics = new DisplayMetrics();
		// WindowManager 用来管理手机的窗口（包括状态栏，虚拟按键等 ），
		WindowManager windowMgr = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// 将当前窗口的一些信息放在 DisplayMetrics 类中
		windowMgr.getDefaultDisplay().getMetrics(metrics);
		// Example: if the last open was 40 minutes ago, the 30-minute span has passed, so the time
		// is rewritten and an update check runs. The very first open (stored 0) only records the
		// time and skips the check.
		long lastOpen = prefs.getLong(AdPrefs.LAST_OPEN_TIME, 0);
		long now = System.currentTimeMillis();
		long spanTime = now - lastOpen;
		// 每半个小时检查一次
		if (lastOpen == 0 || spanTime > 30 * 60 * 1000) {
			prefs.edit().putLong(AdPrefs.LAST_OPEN_TIME, System.currentTimeMillis()).commit();
			if (lastOpen != 0) {
				KitUpdater.checkUpdate(context);
			}
		}
	}

	public void onPause() {

	}

	public void onResume() {

	}

	public void onStop() {
		AdLog.info("BaseActivity.onStop(): " + this);
		if (taskQueue != null) {
			taskQueue.stop();
		}
	}

	/**
	 * Only the reference is cleared. Image requests after this throw inside
	 * inflateImageWithCallback's try block and are logged.
	 */
	public void onDestroy() {
		AdLog.info("BaseActivity.onDestroy(): " + this);
		if (imageCache != null) {
			imageCache = null;
		}
	}

	/**
	 * Any status other than "2", including null, turns the switch on. Open types, text and extra
	 * are stored as given, each with its own commit.
	 */
	public void saveAppConfig(AppConfig bean) {
		SharedPreferences prefs = AdPrefs.get(context);
		prefs.edit().putString(AdPrefs.OPEN_TYPES, bean.openTypes).commit();
		if (bean.status != null && bean.status.equals("2")) {
			prefs.edit().putBoolean(AdPrefs.SWITCH_ON, false).commit();
		} else {
			prefs.edit().putBoolean(AdPrefs.SWITCH_ON, true).commit();
		}
		prefs.edit().putString(AdPrefs.CONFIG_TEXT, bean.configText).commit();
		prefs.edit().putString(AdPrefs.CONFIG_EXTRA, bean.configExtra).commit();
	}

	public void inflateImage(String url, View view) {
		inflateImageWithCallback(url, view, null, true, 0);
	}

	/**
	 * The view must be an ImageView. Its tag is set to the URL so that a late load can tell
	 * whether the view still wants this image.
	 */
	public void inflateImageWithCallback(String imgurl, View view, ImageOptionsCallback callback, boolean isDefault, int priority) {
		// imgurl 图片的下载地址。param[1]是传进来的 ImageView 控件，（或GridView中的）
		if (imgurl != null && !imgurl.equals("")) {
			try {
				view.setTag(imgurl);
				ImageKey key = new ImageKey(imgurl, System.currentTimeMillis());
				Bitmap bmp = imageCache.getCached(key);
				// A cache hit that is not recycled is drawn at once and the method returns. A
				// recycled hit falls through to a reload without touching the view. A miss first
				// clears the view to a null bitmap.
				if (bmp != null) {
					if (!bmp.isRecycled()) {
						((ImageView) view).setImageBitmap(bmp);
						((ImageView) view).setBackgroundDrawable(null);
						if (imageCache != null && callback != null) {
							BitmapFactory.Options options = new BitmapFactory.Options();
							// 设定只解析图片的幅度到opts变量中。
							options.inJustDecodeBounds = true;
							// Only the bounds are decoded, from the cache-directory file named
							// after the URL's last segment plus _pic: a URL ending in /b.png reads
							// b.png_pic. A zero width or height skips the callback.
							String filename = imgurl.substring(imgurl.lastIndexOf("/") + 1);
							BitmapFactory.decodeFile(imageCache.getDir() + filename + "_pic", options);
							if (options.outHeight != 0 && options.outWidth != 0) {
								callback.onBounds(options);
							}
						}
						return;
					}
				} else {
					((ImageView) view).setImageBitmap(bmp);
				}
				// Misses and recycled bitmaps are decoded by BaseImageLoadTask on the queue at the
				// given priority; inflateImage uses priority 0 with the default image allowed.
				taskQueue.add(new BaseImageLoadTask(this, imgurl, key, view, imgurl, isDefault, callback), priority);
			} catch (Exception e) {
				e.printStackTrace();
				AdLog.error("Error --> BaseActivity.inflateImage(): e = " + e.toString());
			}
		} else {
			AdLog.error("inflateimage imgurl=null");
		}
	}

	/**
	 * 开始下载
	 */
	public boolean startDown(AdItem item, int from) {
		final AdDatabase db = AdDatabase.getInstance(context, AdDatabase.DOWNLOAD_TABLE);
		// The result is false only when the package is already installed. A new ad, or one that is
		// already queued, gives true.
		boolean result = false;
		if (db.isInstalled(item.packageName)) {
			AdLog.info("BaseActivity.startDown(当前ad已经下载并安装过)");
		} else {
			AdLog.info("BaseActivity.startDown(插入准备下载的ad)" + " " + "id=" + db.insert(item));
			// item.id must be a decimal integer, because it is compared with the stored current id
			// after parseInt. A stored -1 means nothing is downloading. Every non-installed call
			// inserts a database row, even for the current download.
			SharedPreferences sharedPreferences = context.getSharedPreferences(AdConstants.DOWNLOAD_PREFS, Context.MODE_PRIVATE);
			// 前面如果没有adId 说明 没有正在下载的进程，
			int currentAdId = sharedPreferences.getInt(AdConstants.CURRENT_AD_ID, -1);
			// 正在下载adId
			int adId = Integer.parseInt(item.id);

			// 新启动一个下载，前面有则查看是不是 重复下载。
			if (currentAdId != adId) {
				// For a new ad, preferences named after the ad id reset progress to 0 and store
				// the URL and package before the item joins the shared queue.
				sharedPreferences = context.getSharedPreferences(AdConstants.AD_PREFS_PREFIX + item.id, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(AdConstants.KEY_PROGRESS, 0).commit();
				sharedPreferences.edit().putString(AdConstants.KEY_URL, item.url).commit();
				sharedPreferences.edit().putString(AdConstants.KEY_PACKAGE, item.packageName).commit();
				if (AdConstants.DOWNLOAD_QUEUE != null) {
					AdConstants.DOWNLOAD_QUEUE.offer(item);
				}

				// 前面没有正在下载seg，首次 就 显示一个 下载图标，
				if (currentAdId == -1) {
					// Only when no download is current does this ad become current and the
					// status-0 download intent go out; otherwise the ad waits in the queue.
					sharedPreferences = context.getSharedPreferences(AdConstants.DOWNLOAD_PREFS, Context.MODE_PRIVATE);
					sharedPreferences.edit().putInt(AdConstants.CURRENT_AD_ID, adId).commit();
					Intent i = new Intent();
					i.putExtra(AdConstants.EXTRA_STATUS, 0);
					AdIntents.send(context, i, AdIntents.DOWNLOAD);
				}
				// The origin code is keyed by package name, so a later start of the same package
				// overwrites it.
				sharedPreferences = context.getSharedPreferences(AdConstants.DOWNLOAD_FROM_PREFS, Context.MODE_PRIVATE);
				sharedPreferences.edit().putInt(item.packageName, from).commit();
				AdLog.info("@" + "BaseActivity.startDown()" + item.packageName + " " + from + " " + currentAdId);
			} else {
				AdLog.info("BaseActivity.startDown(任务已经存在)");
			}
			result = true;
		}
		return result;
	}

	/**
	 * 解析 addata 文件
	 */
	protected boolean loadAdConfig(boolean clear) {
		// Reads addata from the app's private files directory. An empty or missing item list sets
		// NEED_REFRESH, so isUpdateDue will report due. Any exception, including one from a null
		// parse result, gives false.
		boolean result = false;
		try {
			AdJsonKeys configHandler = new AdJsonKeys();
			String filePath = context.getFilesDir() + "/addata";
			String data = AssetFiles.readFile(filePath);
			adData = (AdData) configHandler.parse(context, data);
			if (adData.items == null || adData.items.length < 1) {
				SharedPreferences prefs = AdPrefs.get(context);
				prefs.edit().putBoolean(AdPrefs.NEED_REFRESH, true).commit();
			} else {
				// A new adapter built from the parsed data replaces any earlier one, and clear is
				// passed through to it.
				adapter = new AdListAdapter(this, adData, clear);
				adapter.notifyDataSetChanged();
				result = true;
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		} catch (Exception e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

	/**
	 * Writes only id, name, icon, URL, package, summary and detail for each item, plus the total
	 * under the list key. adData and its items must be set, because only JSONException is caught.
	 */
	protected void saveAdList() {
		JSONObject content = new JSONObject();
		JSONArray list = new JSONArray();
		try {
			for (int i = 0; i < adData.items.length; i++) {
				JSONObject ad = new JSONObject();
				AdItem ai = adData.items[i];
				ad.put(AdJsonKeys.KEY_ID, ai.id);
				ad.put(AdJsonKeys.KEY_NAME, ai.name);
				ad.put(AdJsonKeys.KEY_ICON, ai.icon);
				ad.put(AdJsonKeys.KEY_URL, ai.url);
				ad.put(AdJsonKeys.KEY_PACKAGE, ai.packageName);
				ad.put(AdJsonKeys.KEY_SUMMARY, ai.summary);
				ad.put(AdJsonKeys.KEY_DETAIL, ai.detail);
				list.put(ad);
			}
			content.put(AdJsonKeys.KEY_LIST, list);
			content.put(AdJsonKeys.KEY_TOTAL, adData.total);
			FileStore.write(context, "/addata", content.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Due when NEED_REFRESH is set (it defaults to true and is not cleared here), when no hour is
	 * stored, or when the hour of day has changed. Example: stored 14 and now 15 is due and stores
	 * 15; stored 14 and now 14 with the flag false is not due.
	 */
	protected boolean isUpdateDue() {
		boolean update = true;
		int preHour = prefs.getInt(AdPrefs.LAST_UPDATE_HOUR, -1);
		int nowHour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if (prefs.getBoolean(AdPrefs.NEED_REFRESH, true) || preHour == -1 || nowHour - preHour != 0) {
			AdLog.info("BaseActivity.isUpdate() 超过设定时间 启动更新");
			update = true;
			prefs.edit().putInt(AdPrefs.LAST_UPDATE_HOUR, nowHour).commit();
		} else {
			update = false;
		}
		return update;
	}

	protected boolean isTypeOneOpen() {
		return (isOpenType(context, "1"));
	}

	/**
	 * Either type 2 or type 3 being open counts.
	 */
	protected boolean isTypeTwoOrThreeOpen() {
		return (isOpenType(context, "2") || isOpenType(context, "3") );
	}

}
