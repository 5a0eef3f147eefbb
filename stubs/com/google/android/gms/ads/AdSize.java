/*
 * Stand-in for the mobile ads service: its ad size. Ad services are not
 * rebuilt here; this stand-in never loads an ad and never calls a listener.
 */
package com.google.android.gms.ads;

public class AdSize {

	public AdSize(int width, int height) {
	}
}
