/*
 * Stand-in for the mobile ads service: its request for the editor's interstitial ad. Ad services are not
 * rebuilt here; this stand-in never loads an ad and never calls a listener.
 */
package com.google.android.gms.ads;

public class c_2 {

	/**
	 * The request's builder: a() builds it.
	 */
	public static class a {
		public c_2 a() {
			return new c_2();
		}
	}
}
