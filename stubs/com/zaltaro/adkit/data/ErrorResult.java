// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

/** What a request answers when it fails. */
public class ErrorResult {
	public String message;
	public String reason;

	public ErrorResult(String message) {
		this.message = message;
		this.reason = message;
	}
}
