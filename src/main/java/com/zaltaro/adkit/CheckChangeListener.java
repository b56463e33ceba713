package com.zaltaro.adkit;

import android.widget.CompoundButton;

class CheckChangeListener implements CompoundButton.OnCheckedChangeListener {
	final AdListAdapter adListAdapter;
	private final int position;
	private final ItemHolder holder;

	CheckChangeListener(AdListAdapter adListAdapter, int position,
			ItemHolder holder) {
		this.adListAdapter = adListAdapter;
		this.position = position;
		this.holder = holder;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (!isChecked) {
			adListAdapter.dialog.selectionStates[position] = 0;
		} else {
			adListAdapter.dialog.selectionStates[position] = 1;
		}
		adListAdapter.dialog.updateCheckState(holder, position);
	}
}
