/*
 * Stand-in for the mobile ads service: its ad request. Ad services are not
 * rebuilt here; this stand-in never loads an ad and never calls a listener.
 */
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
