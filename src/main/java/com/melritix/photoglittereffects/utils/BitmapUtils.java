package com.melritix.photoglittereffects.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;

public class BitmapUtils {

	public static int dpToPx(Context context, int dp) {
		return Math.round(dp * context.getResources().getDisplayMetrics().density);
	}

	/**
	 * Returns a copy of the image, at its size, with the logo drawn at its bottom-right corner.
	 */
	public static Bitmap mergeBitmaps(Bitmap image, Bitmap logo) {
		Bitmap result = Bitmap.createBitmap(image.getWidth(), image.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(result);
		canvas.drawBitmap(image, 0, 0, null);
		canvas.drawBitmap(logo, image.getWidth() - logo.getWidth(), image.getHeight() - logo.getHeight(), null);
		return result;
	}
}
