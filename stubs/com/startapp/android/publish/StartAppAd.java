package com.startapp.android.publish;

import android.content.Context;

/**
 * Stand-in for the StartApp ad: no ad network here, so it shows nothing and counts the times it
 * was asked to show.
 */
public class StartAppAd {

	private static int sShowCount;

	public StartAppAd(Context pContext) {
	}

	public void showAd() {
		sShowCount++;
	}

	public static int getShowCount() {
		return sShowCount;
	}
}
