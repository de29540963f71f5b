package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

/**
 * Stand-in for the AdMob banner view: no ad network here, so it is a grey 50 dp strip that only
 * shows where the banner sits; whether it was asked to hide is its visibility.
 */
public class AdView extends View {

	public AdView(Context pContext) {
		super(pContext);
		setBackgroundColor(Color.GRAY);
		setMinimumHeight((int) (50 * pContext.getResources().getDisplayMetrics().density));
	}
}
