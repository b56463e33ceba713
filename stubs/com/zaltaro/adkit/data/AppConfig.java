// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.data;

/** The ad switch, the open types and the config texts that BaseActivity.saveAppConfig stores. */
public class AppConfig {
	public String openTypes;
	public String status;
	public String configText;
	public String configExtra;
}
