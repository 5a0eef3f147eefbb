/*
 * Stand-in for the gpuimage library's brightness filter, computed in Java.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageBrightnessFilter extends GPUImageFilter {
	private float brightness = 0f;

	/**
	 * -1 darkens to black, 0 leaves the image, 1 brightens to white.
	 */
	public void setBrightness(float brightness) {
		this.brightness = brightness;
	}

	@Override
	void adjust(float[] rgb) {
		for (int c = 0; c < 3; c++) {
			rgb[c] += brightness;
		}
	}
}
