/*
 * Stand-in for the gpuimage library's image class. It renders the filter on the bitmap's pixels
 * in Java, since the served library needs OpenGL ES and a native library that do not run here.
 */
package jp.co.cyberagent.android.gpuimage;

import android.content.Context;
import android.graphics.Bitmap;

public class GPUImage {
	private GPUImageFilter filter = new GPUImageFilter();

	public GPUImage(Context context) {
	}

	/**
	 * Sets the filter that the next render applies.
	 */
	public void setFilter(GPUImageFilter filter) {
		this.filter = filter;
	}

	/**
	 * Asks for a render on screen. This stand-in has no surface to show it on.
	 */
	public void requestRender() {
	}

	/**
	 * Returns a new bitmap: the given one with the filter applied.
	 */
	public Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		filter.apply(pixels, width, height);
		Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		result.setPixels(pixels, 0, width, 0, 0, width, height);
		return result;
	}
}
