package com.melritix.photoglittereffects.utils;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;
import jp.co.cyberagent.android.gpuimage.ae;
import jp.co.cyberagent.android.gpuimage.af;
import jp.co.cyberagent.android.gpuimage.e;
import jp.co.cyberagent.android.gpuimage.i;
import jp.co.cyberagent.android.gpuimage.q;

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
			if (filter instanceof e) {
				// -0.5 .. 0.5
				((e) filter).setBrightness((progress - 25) / 50f);
			} else if (filter instanceof i) {
				// 0 .. 2
				((i) filter).setContrast(progress / 25f);
			} else if (filter instanceof ae) {
				// 0 (grey) .. 2
				((ae) filter).setSaturation(progress / 25f);
			} else if (filter instanceof af) {
				// 3000 K .. 7000 K
				((af) filter).setTemperature(5000 + (progress - 25) * 80);
			} else if (filter instanceof q) {
				((q) filter).setBlurSize(progress);
			}
		}
	}
}
