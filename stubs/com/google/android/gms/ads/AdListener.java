/*
 * Stand-in for the mobile ads service: its ad listener. Ad services are not
 * rebuilt here; this stand-in never loads an ad and never calls a listener.
 */
package com.google.android.gms.ads;

public class AdListener {

	public void onAdLoaded() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
