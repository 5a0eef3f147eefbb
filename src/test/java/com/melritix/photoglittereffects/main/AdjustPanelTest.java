/*
 * Robolectric tests of the editor's adjust panel. Each test opens the editor through TestUtil on a
 * one-colour or almost black photo, opens the panel, picks an adjustment and drags its slider. It
 * then reads the pixel at the photo's centre from the shown image or from the activity's bitmaps.
 * Together the tests check which way each tone slider moves the colour, how far a small blur
 * reaches, that neutral positions give back the exact pixels, and what the two cancel buttons
 * undo.
 */
package com.melritix.photoglittereffects.main;

import static com.melritix.photoglittereffects.main.TestUtil.openEditor;
import static com.melritix.photoglittereffects.main.TestUtil.photo;
import static com.melritix.photoglittereffects.main.TestUtil.slide;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melritix.photoglittereffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdjustPanelTest {
	/**
	 * Red above the middle grey, green and blue below it. The photo is as wide as the screen, so
	 * the editor shows it unscaled.
	 */
	private static final int COLOR = Color.rgb(200, 100, 50);

	private WorkActivity activity;

	/**
	 * (160, 50) is the centre of the 320 x 100 photos used here, and the bitmap comes from the
	 * image view's drawable, so it is what the screen shows.
	 */
	private int shown() {
		Bitmap bitmap = ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.image)).getDrawable()).getBitmap();
		return bitmap.getPixel(160, 50);
	}

	/**
	 * Opens the adjust panel on the adjustment and drags its slider.
	 */
	private void adjust(int button, int seekBar, int progress) {
		// Each call goes through the adjust tab first, as a user would.
		activity.findViewById(R.id.lay_adjust).performClick();
		activity.findViewById(button).performClick();
		slide((SeekBar) activity.findViewById(seekBar), progress);
	}

	@Test
	public void eachSliderChangesTheShownImage() {
		activity = openEditor(photo(320, 100, COLOR));
		adjust(R.id.btn_brightness, R.id.seek_bright, 40);
		assertTrue(Color.red(shown()) > 200 && Color.green(shown()) > 100 && Color.blue(shown()) > 50);

		// Each adjustment gets a fresh editor, so no check sees two adjustments stacked.
		activity = openEditor(photo(320, 100, COLOR));
		adjust(R.id.btn_contrast, R.id.seek_contrast, 40);
		assertTrue(Color.red(shown()) > 200 && Color.blue(shown()) < 50);

		activity = openEditor(photo(320, 100, COLOR));
		adjust(R.id.btn_satu, R.id.seek_sat, 0);
		assertEquals(Color.red(shown()), Color.green(shown()));
		assertEquals(Color.green(shown()), Color.blue(shown()));

		activity = openEditor(photo(320, 100, COLOR));
		adjust(R.id.btn_warmth, R.id.seek_warmth, 50);
		assertTrue(Color.red(shown()) > 200 && Color.blue(shown()) < 50);
	}

	@Test
	public void blurSpreadsALoneBrightPixel() {
		// Only the centre pixel is white. Blur at 2 must dim it, light the pixel two right and two
		// down, and leave the pixel three to the right black.
		Bitmap dark = photo(320, 100, Color.BLACK);
		dark.setPixel(160, 50, Color.WHITE);
		activity = openEditor(dark);
		adjust(R.id.btn_blur, R.id.seek_blur, 2);
		assertTrue(Color.red(shown()) < 255);
		Bitmap bitmap = activity.filteredBitmap;
		assertTrue(Color.red(bitmap.getPixel(162, 52)) > 0);
		assertEquals(Color.BLACK, bitmap.getPixel(163, 50));
	}

	@Test
	public void neutralPositionLeavesThePixels() {
		activity = openEditor(photo(320, 100, COLOR));
		int[][] sliders = {{R.id.btn_brightness, R.id.seek_bright, 25}, {R.id.btn_contrast, R.id.seek_contrast, 25},
				{R.id.btn_satu, R.id.seek_sat, 25}, {R.id.btn_warmth, R.id.seek_warmth, 25}, {R.id.btn_blur, R.id.seek_blur, 0}};
		for (int[] slider : sliders) {
			// Each slider moves five steps off its neutral value and back. Every slider ends
			// neutral, so one editor serves all five.
			adjust(slider[0], slider[1], slider[2] + 5);
			slide((SeekBar) activity.findViewById(slider[1]), slider[2]);
			assertEquals(COLOR, shown());
		}
	}

	@Test
	public void cancelDropsOneAdjustmentAndKeepsTheOther() {
		activity = openEditor(photo(320, 100, COLOR));
		adjust(R.id.btn_brightness, R.id.seek_bright, 35);
		int bright = shown();
		adjust(R.id.btn_contrast, R.id.seek_contrast, 40);
		int both = shown();
		assertNotEquals(bright, both);

		// After a brightness change and then a contrast change, cancel2 must reset the contrast
		// slider to 25 and show the brightness-only image, which currentBitmap also holds after
		// switching to saturation. cancel1 then brings back the original colour.
		activity.findViewById(R.id.btn_cancel2).performClick();
		assertEquals(25, ((SeekBar) activity.findViewById(R.id.seek_contrast)).getProgress());
		assertEquals(bright, shown());
		activity.findViewById(R.id.btn_satu).performClick();
		assertEquals(bright, activity.currentBitmap.getPixel(160, 50));

		activity.findViewById(R.id.btn_cancel1).performClick();
		assertEquals(COLOR, shown());
	}
}
