package com.melritix.photoglittereffects.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

/**
 * The screens' typeface, the photo fitting and the panels' slide animations.
 */
public class ImageFontUtils {
	private static final long SLIDE_DURATION = 300;

	/**
	 * No font file ships with the app, so the screens use the system's bold sans serif.
	 */
	public static Typeface getTypeface(Context context) {
		return Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
	}

	public static Typeface loadTypeface(Context context) {
		return getTypeface(context);
	}

	/**
	 * Scales the bitmap to the largest size that fits into maxWidth x maxHeight with its aspect
	 * ratio kept.
	 */
	public static Bitmap resizeBitmap(Bitmap bitmap, int maxWidth, int maxHeight) {
		float scale = Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight());
		int width = Math.max(1, Math.round(bitmap.getWidth() * scale));
		int height = Math.max(1, Math.round(bitmap.getHeight() * scale));
		return Bitmap.createScaledBitmap(bitmap, width, height, true);
	}

	/**
	 * Slides a panel up from below its place.
	 */
	public static Animation getSlideInAnimation(Context context) {
		return slide(1, 0);
	}

	/**
	 * Slides a panel down out of its place.
	 */
	public static Animation getSlideOutAnimation(Context context) {
		return slide(0, 1);
	}

	private static Animation slide(float fromY, float toY) {
		Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
				Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
		animation.setDuration(SLIDE_DURATION);
		return animation;
	}
}
