/*
 * Serves a fixed list of prebuilt views to a ViewPager. Each page's key object is the view itself,
 * so isViewFromObject compares identity, and instantiateItem and destroyItem add and remove that
 * same view.
 */
package com.zf.viewpager_guidepage.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class PageAdapter extends PagerAdapter {

	private List<View> pages;
	private int pageCount;

	public PageAdapter(List<View> pages) {
		this.pages = pages;
		pageCount = pages.size();
	}

	@Override
	public int getCount() {
		// A null list yields zero pages.
		return pages == null ? 0 : pages.size();
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		return arg0 == arg1;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

}
