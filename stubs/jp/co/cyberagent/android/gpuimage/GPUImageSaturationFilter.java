/*
 * Stand-in for the gpuimage library's saturation filter, computed in Java.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageSaturationFilter extends GPUImageFilter {
	private float saturation = 1f;

	/**
	 * 0 gives grey, 1 leaves the image, above 1 strengthens the colours.
	 */
	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}

	@Override
	void adjust(float[] rgb) {
		float luminance = 0.2125f * rgb[0] + 0.7154f * rgb[1] + 0.0721f * rgb[2];
		for (int c = 0; c < 3; c++) {
			rgb[c] = luminance + (rgb[c] - luminance) * saturation;
		}
	}
}
