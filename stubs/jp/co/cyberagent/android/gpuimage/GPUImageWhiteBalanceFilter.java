/*
 * Stand-in for the gpuimage library's white balance filter, computed in Java.
 */
package jp.co.cyberagent.android.gpuimage;

public class GPUImageWhiteBalanceFilter extends GPUImageFilter {
	private float temperature = 5000f;

	/**
	 * A colour temperature in kelvin: 5000 leaves the image, above it warms (more red, less blue)
	 * and below it cools.
	 */
	public void setTemperature(float temperature) {
		this.temperature = temperature;
	}

	@Override
	void adjust(float[] rgb) {
		float warmth = (temperature - 5000f) / 10000f;
		rgb[0] *= 1 + warmth;
		rgb[2] *= 1 - warmth;
	}
}
