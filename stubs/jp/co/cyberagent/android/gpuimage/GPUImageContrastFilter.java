/*
 * Stand-in for the gpuimage library's contrast filter, computed in Java.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageContrastFilter extends GPUImageFilter {
	private float contrast = 1f;

	/**
	 * 1 leaves the image; below 1 pulls each channel towards the middle grey, above 1 pushes it away.
	 */
	public void setContrast(float contrast) {
		this.contrast = contrast;
	}

	@Override
	void adjust(float[] rgb) {
		for (int c = 0; c < 3; c++) {
			rgb[c] = (rgb[c] - 0.5f) * contrast + 0.5f;
		}
	}
}
