/*
 * Stand-in for the mobile ads service: its interstitial ad. Ad services are not
 * rebuilt here; this stand-in never loads an ad and never calls a listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void loadAd(AdRequest request) {
	}

	/**
	 * Whether an ad has loaded: never here.
	 */
	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
