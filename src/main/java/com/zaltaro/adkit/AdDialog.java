package com.zaltaro.adkit;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaltaro.adkit.adapter.GalleryAdapter;
import com.zaltaro.adkit.data.AdItem;
import com.zaltaro.adkit.data.AdRequest;
import com.zaltaro.adkit.data.RequestCallback;
import com.zaltaro.adkit.util.AdGallery;
import com.zaltaro.adkit.util.AdLog;
import com.zaltaro.adkit.util.AdPrefs;
import com.zaltaro.adkit.util.AssetFiles;

import java.io.File;

/**
 * 有三种模式
 */
public class AdDialog extends BaseActivity {
	public AdDialog(Context context) {
		super(context);
	}

	private BaseAdapter listAdapter;

	public int count = 0;// 总共广告

	public int mode = 0;

	private BaseAdapter createAdapter() { // 样式列表
		listAdapter = new AdListAdapter(this);
		return listAdapter;
	}

	/**
	 * 界面Ui 样式 以及 布局
	 */
	View createItemView(String title, String summary) {

		LinearLayout ll = new LinearLayout(context);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		ll.setGravity(Gravity.CENTER_VERTICAL);

		ll.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		ll.setBackgroundColor(Color.WHITE);

		CheckBox box = new CheckBox(context);
		box.setId(checkId);
		ll.addView(box);

		LinearLayout.LayoutParams lpImage = new LinearLayout.LayoutParams(
				(int) (50 * metrics.density), (int) (50 * metrics.density));
		lpImage.setMargins(5, 5, 5, 5);
		ImageView image = new ImageView(context);
		image.setId(imageId);

		image.setScaleType(ImageView.ScaleType.FIT_XY);
		image.setLayoutParams(lpImage);
		ll.addView(image);

		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.setMargins(2, 2, 2, 2);
		RelativeLayout rl = new RelativeLayout(context);
		rl.setLayoutParams(lp);
		ll.addView(rl);

		TextView tvTitle = new TextView(context);
		tvTitle.setId(titleId);
		tvTitle.setTextColor(Color.BLACK);
		tvTitle.setTextSize(16);
		tvTitle.setSingleLine();
		tvTitle.setText(title);
		tvTitle.setLayoutParams(new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		rl.addView(tvTitle);

		RelativeLayout.LayoutParams lpSumm = new RelativeLayout.LayoutParams(
				ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		lpSumm.addRule(RelativeLayout.BELOW, titleId);
		TextView tvSumm = new TextView(context);
		tvSumm.setId(messageId);
		tvSumm.setTextColor(0xff393939);
		tvSumm.setTextSize(13);
		tvSumm.setText(summary);
		tvSumm.setLines(2);
		tvSumm.setEllipsize(TextUtils.TruncateAt.END);
		tvSumm.setLayoutParams(lpSumm);
		rl.addView(tvSumm);

		return ll;
	}

	/**
	 * 样式
	 */
	void updateCheckState(ItemHolder holder, int position) {
		holder.checkBox.setChecked(selectionStates[position] == 1);
	}

	ImageView imageView;
	public Handler handler = new DialogHandler(this);

	RequestCallback loadCallback = new AdLoadCallback(this);

	Button closeButton;
	private boolean visible = true;

	/**
	 * 可用id
	 */
	int imageId = 0x1001;
	int titleId = 0x1002;
	int messageId = 0x1003;
	int checkId = 0x1004;

	/**
	 * 显示
	 */
	DialogInterface.OnShowListener showListener = new ShowAdListener(this);

	/**
	 * 隐藏
	 */
	DialogInterface.OnCancelListener cancelListener = new CancelAdListener(this);

	/**
	 * 当前选择图标 状态
	 */
	public int[] selectionStates;

	/**
	 * 显示对话框
	 */
	final void showDialogForMode() {

		if (context instanceof Activity && ((Activity) context).isFinishing()) {
			System.out.println("StartpopupsActivity.showDialog(上下文异常)");
			return;
		}

		if (dialog != null && dialog.isShowing()) {
			AdLog.log("StartpopupsActivity.showDialog 已经显示 ");
			return;
		}
		if (mode == 5) {
			adapter.recommendMode = true;
		}
		switch (mode) {
		case 1:
			if (isTypeOneOpen()) {
				showAdDialog();
			}

			break;

		case 6:
			showAdDialog();
			break;

		case 5:
			// 已下载但未安装的应用排到列表前面
			System.out
					.println("=====================================comein==========================");
			count = 0;
			String dirString = Environment.getExternalStorageDirectory()
					.getPath() + "/appdata";
			File folder = new File(dirString);

			File[] files = folder.listFiles(new ApkFileFilter(this));
			if (files != null && files.length > 0
					&& adData.items != null && adData.items.length > 0) {
				for (int i = 0; i < files.length; i++) {
					for (int j = 0; j < adData.items.length; j++) {
						if (adData.items[j].filePath != null
								&& adData.items[j].filePath.length() >= 1) {
							if (adData.items[j].filePath
									.substring(
											adData.items[j].filePath
													.lastIndexOf('/') + 1)
									.equals(files[i].getName())) {
								AdItem item1 = adData.items[count];
								adData.items[count] = adData.items[j];
								adData.items[j] = item1;
								count++;
								break;
							}
						}
					}

				}

			}

			if (adData.items != null && adData.items.length > 0 && count > 0) {
				selectionStates = new int[adData.items.length];
				selectionStates[0] = 1;
				showInstallList();
			}

			break;

		}

	}

	private void showInstallList() {
		if (dialog != null && dialog.isShowing()) {
			dialog.cancel();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this.context)
				.setPositiveButton("确定", this.okListener);
		builder.setAdapter(createAdapter(), null);

		dialog = builder.create();
		dialog.setTitle("已经下载了以下应用，别忘了点击安装!");
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		Window window = dialog.getWindow();
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		dialog.show();
	}

	DialogInterface.OnClickListener okListener = new OkClickListener(this);

	private void showAdDialog() {

		RelativeLayout rootLayout = new RelativeLayout(context);
		rootLayout.setBackgroundColor(0xffffff);
		rootLayout.setId(10086);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.FILL_PARENT,
				RelativeLayout.LayoutParams.FILL_PARENT);
		AdGallery gallery = new AdGallery(context);
		gallery.setLayoutParams(lp);

		gallery.setBackgroundColor(0xeeeeee);
		gallery.setFadingEdgeLength(0);
		gallery.setSpacing(30);
		gallery.setUnselectedAlpha(1);

		GalleryAdapter adapter = new GalleryAdapter(this, adData);
		gallery.setAdapter(adapter);
		gallery.setOnItemSelectedListener(new SelectionListener(this));
		gallery.setOnItemClickListener(itemClickListener);

		rootLayout.addView(gallery);

		lp = new RelativeLayout.LayoutParams(
				(int) (20 * metrics.density),
				(int) (20 * metrics.density));
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		lp.setMargins(10, 10, 10, 10);

		closeButton = new Button(context);
		closeButton
				.setBackgroundResource(android.R.drawable.ic_menu_close_clear_cancel);

		AssetFiles.loadImage(context, closeButton, "cancel.png");

		closeButton.setOnClickListener(closeClickListener);
		closeButton.setVisibility(View.GONE);
		rootLayout.addView(closeButton, lp);

		DelayHandler delayHandler = new DelayHandler(this);
		Message msg = delayHandler.obtainMessage();
		delayHandler.sendMessageDelayed(msg, 2000);

		lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.setMargins(10, 10, 10, 50);

		imageView = new ImageView(context);

		rootLayout.addView(imageView, lp);

		adLoading = true;
		dialog = new Dialog(context, android.R.style.Theme_Dialog);

		Window window = dialog.getWindow();
		window.setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(rootLayout);
		dialog.setOnShowListener(showListener);
		dialog.setOnCancelListener(cancelListener);

		dialog.setCanceledOnTouchOutside(false);

		dialog.setCancelable(false);

		dialog.show();

		WindowManager m = (WindowManager) context
				.getSystemService(Context.WINDOW_SERVICE);
		Display d = m.getDefaultDisplay(); // 为获取屏幕宽、高

		WindowManager.LayoutParams p = window.getAttributes(); // 获取对话框当前的参数值

		window.setBackgroundDrawable(new ColorDrawable(0xff0000));

		p.gravity = Gravity.CENTER;

		if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {

			p.height = (int) (d.getHeight() * 0.8);

			p.width = (int) (d.getHeight() * 0.8);
		} else if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			p.height = (int) (d.getWidth() * 0.8);

			p.width = (int) (d.getWidth() * 0.8);

		} else {

			p.height = (int) (d.getWidth() * 0.8);

			p.width = (int) (d.getWidth() * 0.8);
		}
		p.height = (int) (300 * metrics.density);

		p.width = (int) (300 * metrics.density);
		dialog.getWindow().setAttributes(p); // 设置生效

	}

	final void startImageLoad(int count, int index, Context context,
			ImageView imageView) {
		Thread t = new ImageComposeThread(this, count, index, context,
				new ImageComposeCallback(this, imageView));
		t.start();
	}

	/**
	 * 选择 与未选择 生成拼图
	 */
	final Bitmap composeBitmap(int count, int index, Context context,
			String resFrom, String resTo, int padding) {
		Canvas canvas = new Canvas();

		Bitmap fromBitmap = AssetFiles.loadBitmap(context, resFrom);
		Bitmap toBitmap = AssetFiles.loadBitmap(context, resTo);

		int startx = toBitmap.getWidth();
		int space = 10;
		Bitmap composed = Bitmap.createBitmap((count + 1)
				* (toBitmap.getWidth() + space), toBitmap.getWidth() + space,
				Bitmap.Config.ARGB_8888);
		canvas.setBitmap(composed);

		int xpos = startx;
		for (int j = 0; j < count; j++) {
			if (j == index) {
				canvas.drawBitmap(toBitmap, xpos, 5, null);
			} else {
				canvas.drawBitmap(fromBitmap, xpos, 5, null);
			}
			xpos += startx + space;
		}

		return composed;
	}

	final void requestAdLoad() {
		Message msg = handler.obtainMessage();
		msg.what = 10;
		handler.sendMessage(msg);
	}

	/**
	 * 广告 显示
	 */
	final void markAdDisplayed() {

		Message msg = handler.obtainMessage();

		msg.what = 1;
		handler.sendMessage(msg);

		SharedPreferences sp = AdPrefs.get(context);
		sp.edit().putBoolean(AdPrefs.KEY_SHOWN, false).commit();
	}

	/**
	 * 隐藏广告
	 */
	public void closeAd() {
		AdLog.log("StartpopupsActivity.closeAD()");

		dialog.cancel();
		AdLog.log("com.zaltaro.exitpop.StartpopupsActivity.showDialog().(点击关闭按钮)");
	}

	/**
	 * 显示错误
	 */
	void showError(String error) {
		Message msg = handler.obtainMessage();
		msg.what = -1;
		msg.obj = error;
		handler.sendMessage(msg);
	}

	/**
	 * 下载更新配置
	 */
	public void downloadUpdate() {
		if (!AssetFiles.isNetworkAvailable(context)) {
			showError("没有网络连接");
		} else {

			try {
				AdRequest.send(context, 2, 1,
						AdRequest.UPDATE_URL, null, new DownloadCallback(this));

			} catch (Exception e) {
				e.printStackTrace();
			}

		}

	}

	AdapterView.OnItemClickListener itemClickListener = new DialogItemClickListener(this);

	View.OnClickListener closeClickListener = new CloseClickListener(this);
}
