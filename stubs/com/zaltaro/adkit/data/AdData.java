// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

/** A list of ads with its total on the server and the count fetched so far. */
public class AdData {
	/** How many views each page of ads gets before the next page is shown. */
	public static int[] pageCounts = { 3, 3, 3 };
	public AdItem[] items;
	public int total;
	public int fetched;

	public void addItems(AdItem[] more) {
		AdItem[] all = new AdItem[items.length + more.length];
		System.arraycopy(items, 0, all, 0, items.length);
		System.arraycopy(more, 0, all, items.length, more.length);
		items = all;
	}
}
