// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

/** One ad of a list. */
public class AdItem {
	public String id;
	public String name;
	public String title;
	public String icon;
	public String url;
	public String packageName;
	public String summary;
	public String detail;
	public String imageUrl;
	public String filePath;
}
