/*
 * Shows a swipeable guide whose pages come from PageBuilder, with a row of indicator dots, and
 * closes itself when a specific broadcast arrives. onCreate registers the receiver, then builds
 * pages, dots and adapter in that order. onPageSelected keeps only the dot for the current page
 * white. The receiver registered in onCreate is unregistered in onDestroy.
 */
package com.zf.viewpager_guidepage;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;

import com.veltavia.lock.R;
import com.umeng.analytics.MobclickAgent;
import com.zf.viewpager_guidepage.adapter.PageAdapter;
import com.zf.viewpager_guidepage.page.PageBuilder;

import java.util.List;

public class GuidePageActivity extends Activity implements OnPageChangeListener {
	private ViewPager pager;
	/*
	 * 创建广播
	 */
public static Context activeContext ;
	/**
	 * Runs on the action registered in onCreate and finishes this activity.
	 */
	private BroadcastReceiver finishReceiver = new BroadcastReceiver(){

		@Override
		public void onReceive(Context context, Intent intent){
			//结束本页面
			GuidePageActivity.this.finish();
		}
		
	};
	/**
	 * Taken from the page list size; it sizes the dots array and bounds the loop in
	 * onPageSelected.
	 */
	private int pageCount;
	private List<View> pageViews;
	private ImageView[] dots;
	private LinearLayout dotLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_page);
		// Set before the pages are built, so the last page's click handler has a context to
		// broadcast from.
		activeContext = this;
		 //注册广播，接收结束引导页的广播
        IntentFilter filter = new IntentFilter();
        // Must match the action string PageBuilder sends, or the guide never closes.
        filter.addAction("com.veltavia.phone_cloud_ass.first_time");
		registerReceiver(finishReceiver, filter);
		System.out.println("广播注册成功");
		// Order matters: initDots needs pageCount from initViews, and initAdapter needs pageViews.
		initViews();
		initDots();
		initAdapter();
	}

	private void initViews() {
		dotLayout = (LinearLayout) findViewById(R.id.layout_dotView);
		pager = (ViewPager) findViewById(R.id.vp_guide);
		pager.setOnPageChangeListener(this);
		pageViews = PageBuilder.createPages(this);
		pageCount = pageViews.size();
	}

	private void initDots() {
		// One dot per page; dot 0 starts white because the pager opens on page 0.
		dots = new ImageView[pageCount];
		for (int i = 0; i < pageCount; i++) {
			ImageView iv = new ImageView(this);
			if (i == 0) {
				iv.setBackgroundResource(R.drawable.dot_white);
			} else {
				iv.setBackgroundResource(R.drawable.dot_gray);
			}
			dots[i] = iv;
			LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Margins are in raw pixels, not density-scaled units.
			params.setMargins(7, 0, 7, 0);
			iv.setLayoutParams(params);
			dotLayout.addView(iv);
		}
	}

	private void initAdapter() {
		PageAdapter adapter = new PageAdapter(pageViews);
		pager.setAdapter(adapter);

	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int position) {
		// For example, position 2 of 3 makes dots 0 and 1 gray and dot 2 white.
		for (int i = 0; i < pageCount; i++) {
			if (i == position)
				dots[i].setBackgroundResource(R.drawable.dot_white);
			else
				dots[i].setBackgroundResource(R.drawable.dot_gray);
		}
	}
	
	@Override
	protected void onPause(){
		// Analytics pause and resume are paired across the activity's lifecycle.
		MobclickAgent.onPause(this);
		super.onPause();
		
	}
	@Override
	protected void onDestroy(){
		
		// Pairs with the registration in onCreate.
		unregisterReceiver(finishReceiver);
		System.out.println("广播取消注册成功");
		super.onDestroy();
	}
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		
	}
}
