package com.melritix.photoglittereffects.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageBrightnessFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageContrastFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageGaussianBlurFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageSaturationFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageWhiteBalanceFilter;

/**
 * Turns the adjust sliders' positions into filter parameters. The four tone sliders run 0..50
 * with 25 as "no change"; the blur slider starts at 0, which is "no change".
 */
public class GpuFilterRunner {

	public static class FilterTask {
		private final GPUImageFilter filter;

		public FilterTask(GPUImageFilter filter) {
			this.filter = filter;
		}

		public void adjust(int progress) {
			if (filter instanceof GPUImageBrightnessFilter) {
				// -0.5 .. 0.5
				((GPUImageBrightnessFilter) filter).setBrightness((progress - 25) / 50f);
			} else if (filter instanceof GPUImageContrastFilter) {
				// 0 .. 2
				((GPUImageContrastFilter) filter).setContrast(progress / 25f);
			} else if (filter instanceof GPUImageSaturationFilter) {
				// 0 (grey) .. 2
				((GPUImageSaturationFilter) filter).setSaturation(progress / 25f);
			} else if (filter instanceof GPUImageWhiteBalanceFilter) {
				// 3000 K .. 7000 K
				((GPUImageWhiteBalanceFilter) filter).setTemperature(5000 + (progress - 25) * 80);
			} else if (filter instanceof GPUImageGaussianBlurFilter) {
				((GPUImageGaussianBlurFilter) filter).setBlurSize(progress);
			}
		}
	}
}
