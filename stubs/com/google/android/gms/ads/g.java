/*
 * Stand-in for the mobile ads service: its interstitial ad (editor). Ad services are not
 * rebuilt here; this stand-in never loads an ad and never calls a listener.
 */
package com.google.android.gms.ads;

import android.content.Context;

public class g {

	public g(Context context) {
	}

	/**
	 * Sets the ad unit id.
	 */
	public void a(String adUnitId) {
	}

	/**
	 * Loads an ad.
	 */
	public void a(c_2 request) {
	}

	/**
	 * Whether an ad has loaded: never here.
	 */
	public boolean a() {
		return false;
	}

	/**
	 * Shows the loaded ad.
	 */
	public void b() {
	}
}
