package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the AdMob interstitial: no ad network here, so it shows nothing and counts the
 * times it was asked to show.
 */
public class InterstitialAd {

	private static int sShowCount;

	public InterstitialAd(Context pContext) {
	}

	public void show() {
		sShowCount++;
	}

	public static int getShowCount() {
		return sShowCount;
	}
}
