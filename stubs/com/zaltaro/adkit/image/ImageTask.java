// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.image;

/** A task of the TaskQueue, named by a hash. */
public abstract class ImageTask {
	public final String hash;

	public ImageTask(String hash) {
		this.hash = hash;
	}

	public abstract void execute();
}
