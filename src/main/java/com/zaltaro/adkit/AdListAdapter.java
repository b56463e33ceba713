package com.zaltaro.adkit;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.zaltaro.adkit.data.AdItem;

class AdListAdapter extends BaseAdapter {
	final AdDialog dialog;

	AdListAdapter(AdDialog dialog) {
		this.dialog = dialog;
	}

	/**
	 * 广告列表
	 */
	public AdItem getItemAt(int pos) {
		return dialog.adData.items[pos];
	}

	@Override
	public int getCount() {
		return dialog.count;
	}

	@Override
	public Object getItem(int position) {
		return getItemAt(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ItemHolder holder = null;
		if (convertView == null) {
			convertView = dialog.createItemView("title", "msg");

			holder = new ItemHolder(dialog);
			holder.image = (ImageView) convertView.findViewById(dialog.imageId);
			holder.title = (TextView) convertView.findViewById(dialog.titleId);
			holder.message = (TextView) convertView
					.findViewById(dialog.messageId);
			holder.checkBox = (CheckBox) convertView
					.findViewById(dialog.checkId);

			convertView.setTag(holder);

		} else {
			holder = (ItemHolder) convertView.getTag();
		}
		// A recycled row is bound to this position again; the listeners come first, so the check
		// state set below reaches this position and not the row's former one.
		convertView
				.setOnClickListener(new InstallClickListener(this, position));
		holder.checkBox
				.setOnCheckedChangeListener(new CheckChangeListener(this, position,
				holder));
		dialog.updateCheckState(holder, position);

		holder.title.setText(dialog.adData.items[position].title);
		holder.message.setText(dialog.adData.items[position].summary);
		dialog.inflateImage(dialog.adData.items[position].imageUrl, holder.image);
		return convertView;
	}
}
