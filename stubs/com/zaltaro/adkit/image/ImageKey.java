// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.image;

public class ImageKey {
	public final String url;
	public final long time;

	public ImageKey(String url, long time) {
		this.url = url;
		this.time = time;
	}
}
