/*
 * Stand-in for the gpuimage library's Gaussian blur filter, approximated by a box blur computed in Java.
 */
package jp.co.cyberagent.android.gpuimage;

import java.util.Arrays;

public class GPUImageGaussianBlurFilter extends GPUImageFilter {
	private int radius = 0;

	/**
	 * The blur's radius in pixels; 0 leaves the image.
	 */
	public void setBlurSize(float blurSize) {
		radius = Math.round(blurSize);
	}

	@Override
	void apply(int[] pixels, int width, int height) {
		int[] rows = new int[pixels.length];
		blur(pixels, rows, width, height, 1, width);
		blur(rows, pixels, height, width, width, 1);
	}

	/**
	 * Averages each pixel with its neighbours along one axis: count lines of length pixels, step
	 * apart along the line and next apart between lines. The edges take the nearest pixel.
	 */
	private void blur(int[] in, int[] out, int length, int count, int step, int next) {
		int[] sum = new int[4];
		for (int line = 0; line < count; line++) {
			int start = line * next;
			for (int n = 0; n < length; n++) {
				Arrays.fill(sum, 0);
				for (int k = n - radius; k <= n + radius; k++) {
					int color = in[start + Math.max(0, Math.min(length - 1, k)) * step];
					for (int c = 0; c < 4; c++) {
						sum[c] += (color >>> (c * 8)) & 0xff;
					}
				}
				int window = 2 * radius + 1;
				int color = 0;
				for (int c = 0; c < 4; c++) {
					color |= (sum[c] / window) << (c * 8);
				}
				out[start + n * step] = color;
			}
		}
	}
}
