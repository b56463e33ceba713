/*
 * Builds the guide pages in display order: two image pages from one shared layout with different
 * drawables, then a last page. A click on the last page sends the broadcast that makes
 * GuidePageActivity finish.
 */
package com.zf.viewpager_guidepage.page;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.veltavia.lock.R;
import com.zf.viewpager_guidepage.GuidePageActivity;

import java.util.ArrayList;
import java.util.List;

public class PageBuilder {
	// pages
	public static List<View> createPages(final Context context) {
		List<View> pages = new ArrayList<View>();
		pages.add(createPage(context, R.layout.page_item, R.drawable.p1));
		pages.add(createPage(context, R.layout.page_item, R.drawable.p2));
		LayoutInflater inflater = LayoutInflater.from(context);
		// Inflated without a parent so the adapter can later add it to the pager container.
		View lastPage = inflater.inflate(R.layout.last_page, null);
		LinearLayout last = (LinearLayout)lastPage.findViewById(R.id.last_page);
		last.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View arg0) {
			
				System.out.println("我按了按钮");
				// Relies on activeContext having been set in GuidePageActivity.onCreate; the
				// action matches the filter registered there.
				GuidePageActivity.activeContext.sendBroadcast(new Intent("com.veltavia.phone_cloud_ass.first_time"));
				System.out.println("发送广播");
			}
			
		});
		pages.add(lastPage);
		return pages;
	}
	/*
	 * 生成单个引导页
	 */
	private static View createPage(Context context, int layout, int img) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View page = inflater.inflate(layout, null);
		// The layout must contain imgPage; the drawable is applied as its background.
		ImageView phone = (ImageView) page.findViewById(R.id.imgPage);
		phone.setBackgroundResource(img);
		return page;
	}
}
