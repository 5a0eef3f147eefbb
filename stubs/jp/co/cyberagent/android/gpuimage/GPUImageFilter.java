/*
 * Stand-in for the gpuimage library's filter base type. The served library renders only through
 * OpenGL ES and its own native library, which do not run here; these filters do the same work on
 * the bitmap's pixels in Java.
 */
package jp.co.cyberagent.android.gpuimage;

import android.graphics.Color;

public class GPUImageFilter {

	/**
	 * Filters the ARGB pixels in place. The tone filters change each pixel on its own, through
	 * adjust.
	 */
	void apply(int[] pixels, int width, int height) {
		float[] rgb = new float[3];
		for (int n = 0; n < pixels.length; n++) {
			int color = pixels[n];
			rgb[0] = Color.red(color) / 255f;
			rgb[1] = Color.green(color) / 255f;
			rgb[2] = Color.blue(color) / 255f;
			adjust(rgb);
			pixels[n] = Color.argb(Color.alpha(color), channel(rgb[0]), channel(rgb[1]), channel(rgb[2]));
		}
	}

	/**
	 * Changes one pixel's red, green and blue, each from 0 to 1.
	 */
	void adjust(float[] rgb) {
	}

	private static int channel(float value) {
		return Math.round(Math.max(0f, Math.min(1f, value)) * 255);
	}
}
