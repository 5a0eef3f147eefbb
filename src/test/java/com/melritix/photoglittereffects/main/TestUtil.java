package com.melritix.photoglittereffects.main;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;

import org.robolectric.Robolectric;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * What the tests share: photos, the editor opened on one, and the user's touches.
 */
class TestUtil {

	/**
	 * A solid-colour PNG file, made without Android's graphics.
	 */
	static byte[] png(int width, int height, int color) {
		BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
		for (int x = 0; x < width; x++) {
			for (int y = 0; y < height; y++) {
				image.setRGB(x, y, color);
			}
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try {
			ImageIO.write(image, "png", out);
		} catch (IOException e) {
			throw new AssertionError(e);
		}
		return out.toByteArray();
	}

	static Bitmap photo(int width, int height, int color) {
		Bitmap photo = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		photo.eraseColor(color);
		return photo;
	}

	/**
	 * Opens the editor on the photo, as MainActivity does after a pick, and lays it out.
	 */
	static WorkActivity openEditor(Bitmap photo) {
		MainActivity.selectedBitmap = photo;
		WorkActivity activity = Robolectric.buildActivity(WorkActivity.class).setup().visible().get();
		idle();
		return activity;
	}

	static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	static boolean touch(View view, int action, float x, float y) {
		return view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/**
	 * A finger's stroke from (x0, y0) to (x1, y1).
	 */
	static void stroke(View view, float x0, float y0, float x1, float y1) {
		touch(view, MotionEvent.ACTION_DOWN, x0, y0);
		touch(view, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2);
		touch(view, MotionEvent.ACTION_MOVE, x1, y1);
		touch(view, MotionEvent.ACTION_UP, x1, y1);
	}

	/**
	 * Drags the slider to the value, as a finger does: start, move, stop.
	 */
	static void slide(SeekBar seekBar, int progress) {
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(progress);
		listener.onStopTrackingTouch(seekBar);
	}
}
