/*
 * Stand-in for the legacy ad SDK's banner view: it shows a plain placeholder banner and
 * fetches no ad.
 */
package com.google.ads;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

public class AdView extends TextView {

	public AdView(Activity activity, AdSize adSize, String adUnitId) {
		super(activity);
		setText("広告");
		setGravity(Gravity.CENTER);
		setTextColor(Color.WHITE);
		setBackgroundColor(Color.DKGRAY);
		setHeight((int) (adSize.height * activity.getResources().getDisplayMetrics().density));
	}

	/** Loads nothing: the stand-in has no ad service behind it. */
	public void loadAd(AdRequest request) {
	}
}
