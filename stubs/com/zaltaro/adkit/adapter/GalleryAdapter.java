// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.zaltaro.adkit.AdDialog;
import com.zaltaro.adkit.data.AdData;

/** Shows the ads by title. */
public class GalleryAdapter extends BaseAdapter {
	private AdData adData;

	public GalleryAdapter(AdDialog dialog, AdData adData) {
		this.adData = adData;
	}

	public int getCount() {
		return adData.items == null ? 0 : adData.items.length;
	}

	public Object getItem(int position) {
		return adData.items[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
		view.setText(adData.items[position].title);
		return view;
	}
}
