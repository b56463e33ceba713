// Stand-in for the ad SDK, which is not here: it serves no ads.
package com.zaltaro.adkit.util;

/**
 * The kit builds some names from numbers. Nothing here decodes them: the name is made from the
 * numbers as they are given.
 */
public class AdStrings {

	public static String build(int... codes) {
		StringBuilder name = new StringBuilder("/adkit");
		for (int code : codes) {
			name.append('_').append(code);
		}
		return name.toString();
	}
}
