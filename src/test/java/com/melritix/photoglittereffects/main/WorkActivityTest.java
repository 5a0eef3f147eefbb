/*
 * Tests that drive WorkActivity under Robolectric. Each test opens the editor on a solid-colour
 * photo through TestUtil.openEditor, which hands the photo over in the static
 * MainActivity.selectedBitmap. It then clicks the editor's buttons, moves its sliders or feeds it
 * strokes, and reads the results back from shadows: the glitter layer's drawing description, the
 * canvas's line history, toasts, dialogs and started activities. Saving runs outside the test's
 * own calls, so the save tests wait for it by sleeping and idling the main looper in turns.
 */
package com.melritix.photoglittereffects.main;

import static com.melritix.photoglittereffects.main.TestUtil.idle;
import static com.melritix.photoglittereffects.main.TestUtil.openEditor;
import static com.melritix.photoglittereffects.main.TestUtil.photo;
import static com.melritix.photoglittereffects.main.TestUtil.stroke;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BlendMode;
import android.graphics.Color;
import android.os.Environment;
import android.view.View;
import android.widget.SeekBar;

import com.melritix.photoglittereffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLegacyCanvas;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class WorkActivityTest {

	/**
	 * What the glitter layer has had drawn on it, one line per stamp.
	 */
	private static String layer(WorkActivity activity) {
		// Robolectric's bitmap shadow keeps a text record of what was drawn onto the bitmap, and
		// the tests search it for parts such as "drawable/a1 " or "height=28 ".
		return shadowOf(activity.drawView.layer).getDescription();
	}

	private static int count(String text, String part) {
		// The limit of -1 keeps trailing empty pieces, so n matches always give n+1 pieces. For
		// example, "a x b x" split on "x" gives "a ", " b " and "", which counts 2. Without the
		// limit, a text that ends in the part would count one short. The part is read as a regex.
		return text.split(part, -1).length - 1;
	}

	@Test
	public void photoFitsTheScreenWithItsRatio() {
		// One wide photo (ratio 6.4) and one tall photo (ratio 0.1), so one should fill the
		// screen's width and the other its height.
		int[][] photos = {{640, 100}, {100, 1000}};
		for (int[] size : photos) {
			WorkActivity activity = openEditor(photo(size[0], size[1], Color.BLUE));
			int width = activity.mainLayout.getWidth();
			int height = activity.mainLayout.getHeight();
			assertTrue(width <= activity.screenWidth && height <= activity.screenHeight);
			assertTrue(width == activity.screenWidth || height == activity.screenHeight);
			// The layout's sides are whole pixels, so the ratio is only close to the photo's.
			assertEquals((float) size[0] / size[1], (float) width / height, 0.03f);
			assertEquals(width, activity.originalBitmap.getWidth());
		}
	}

	@Test
	public void brushStrokeStampsTheChosenBrushFrames() {
		WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
		// The space after each frame name keeps "h1" from also matching a longer name such as
		// "h10".
		activity.findViewById(R.id.img8).performClick();
		stroke(activity.mainLayout, 20, 20, 200, 20);
		String drawn = layer(activity);
		for (String frame : new String[]{"h1", "h2", "h3", "h4"}) {
			assertTrue(frame, drawn.contains("drawable/" + frame + " "));
		}
		assertFalse(drawn.contains("fix"));

		activity.findViewById(R.id.img3).performClick();
		stroke(activity.mainLayout, 20, 100, 200, 100);
		// The description only grows, so cutting off the first stroke's length leaves just what
		// the second brush stamped.
		String more = layer(activity).substring(drawn.length());
		assertTrue(more.contains("drawable/c1 ") && more.contains("drawable/fix1 ") && more.contains("drawable/fix2 "));
		assertFalse(more.contains("drawable/h"));
	}

	@Test
	public void penSizeAndOpacitySlidersChangeTheBrush() {
		WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
		stroke(activity.mainLayout, 20, 20, 160, 20);
		// The starting size 14 stamps 28 pixels wide every 14 pixels.
		assertEquals(11, count(layer(activity), "height=28 "));

		((SeekBar) activity.findViewById(R.id.pen_seek)).setProgress(6);
		stroke(activity.mainLayout, 20, 100, 160, 100);
		// The first stroke's stamps are 28 high, so they add nothing to this count.
		assertEquals(18, count(layer(activity), "height=16 "));

		((SeekBar) activity.findViewById(R.id.seek_pen)).setProgress(51);
		// Opacity progress 51 gives alpha 51/255 = 0.2.
		assertEquals(0.2f, activity.drawView.getAlpha(), 0.001f);
	}

	@Test
	public void eraserClearsAlongTheStrokeAndAdjustModeLeavesTheLayer() {
		WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
		activity.findViewById(R.id.lay_eraser).performClick();
		assertEquals(View.VISIBLE, activity.findViewById(R.id.eraseSize_rel).getVisibility());
		assertEquals(View.GONE, activity.penLayout.getVisibility());
		((SeekBar) activity.findViewById(R.id.resize_EraseSeek)).setProgress(40);
		String before = layer(activity);
		stroke(activity.mainLayout, 20, 20, 200, 20);

		// The eraser draws lines on the layer's canvas, so the eraser is checked through that
		// canvas's line history and not through the layer's description.
		ShadowLegacyCanvas canvas = Shadow.extract(activity.drawView.layerCanvas);
		assertEquals(4, canvas.getLinePaintHistoryCount());
		// Index 2 is the third recorded line. It starts at 110, the stroke's midpoint (20 + 200) /
		// 2, and ends at 200.
		ShadowCanvas.LinePaintHistoryEvent line = canvas.getDrawnLine(2);
		assertEquals(110f, line.startX, 0.1f);
		assertEquals(200f, line.stopX, 0.1f);
		assertEquals(40f, line.paint.getStrokeWidth(), 0.01f);
		assertEquals(BlendMode.CLEAR, line.paint.getBlendMode());
		// The unchanged description shows that erasing stamped no glitter.
		assertEquals(before, layer(activity));

		activity.findViewById(R.id.lay_adjust).performClick();
		stroke(activity.mainLayout, 20, 20, 200, 20);
		// Adjust mode adds no lines and no stamps.
		assertEquals(4, canvas.getLinePaintHistoryCount());
		assertEquals(before, layer(activity));
	}

	@Test
	public void clearAllEmptiesTheLayer() {
		WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
		stroke(activity.mainLayout, 20, 20, 200, 20);
		assertTrue(layer(activity).contains("drawable/a1"));

		activity.findViewById(R.id.btn_clearAll).performClick();

		assertFalse(layer(activity).contains("drawable/"));
		// The cleared layer still exists and keeps the photo's 320-pixel width.
		assertEquals(320, activity.drawView.layer.getWidth());
	}

	@Test
	public void doneSavesThePngAndOpensTheShareScreen() throws InterruptedException {
		WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
		activity.findViewById(R.id.btn_done).performClick();
		Intent share = null;
		// The save finishes outside the test's calls, so the loop polls for up to 50 × 100 ms and
		// idles the main looper so that posted results run.
		for (int wait = 0; share == null && wait < 50; wait++) {
			Thread.sleep(100);
			idle();
			share = shadowOf(activity).getNextStartedActivity();
		}

		assertNotNull(share);
		assertEquals(ShareImageActivity.class.getName(), share.getComponent().getClassName());
		String path = share.getStringExtra("uri");
		// Photo_ followed by digits, inside DCIM/Photo Glitter Effects.
		assertTrue(path, path.matches(".*/DCIM/Photo Glitter Effects/Photo_\\d+\\.png"));
		Bitmap saved = BitmapFactory.decodeFile(path);
		// The PNG keeps the photo's own 320×200 size, not the size of the screen layout.
		assertEquals(320, saved.getWidth());
		assertEquals(200, saved.getHeight());
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith(path));
		assertTrue(new File(path).delete());
	}

	@Test
	public void failedSaveClosesTheDialogAndOpensNoShareScreen() throws Exception {
		File dcim = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
		File folder = new File(dcim, "Photo Glitter Effects");
		File plain = new File(dcim, "plain");
		// createNewFile gives false if "plain" already exists, so the test needs it absent at the
		// start.
		assertTrue(plain.createNewFile());
		// The folder is a link, first to a plain file, so no PNG can be written in it, then to a
		// place under that file, so it can't be made.
		File[] targets = {plain, new File(plain, "folder")};
		// Each toast is the one expected for the link target at the same index.
		String[] toasts = {"Can't save image.", "Can't create directory to save image."};
		for (int n = 0; n < targets.length; n++) {
			// Removes the previous folder or link, since createSymbolicLink throws if the path
			// already exists.
			folder.delete();
			Files.createSymbolicLink(folder.toPath(), targets[n].toPath());
			WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
			activity.findViewById(R.id.btn_done).performClick();
			Dialog dialog = ShadowDialog.getLatestDialog();
			// Waits up to five seconds for the progress dialog to close.
			for (int wait = 0; dialog.isShowing() && wait < 50; wait++) {
				Thread.sleep(100);
				idle();
			}

			assertFalse(dialog.isShowing());
			assertEquals(toasts[n], ShadowToast.getTextOfLatestToast());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
	}

	@Test
	public void backClosesTheOpenPanelThenLeaves() {
		WorkActivity activity = openEditor(photo(320, 200, Color.BLUE));
		activity.findViewById(R.id.lay_sticker).performClick();
		assertEquals(View.VISIBLE, activity.stickerContainer.getVisibility());

		// The on-screen back button, like the system back, first closes whichever panel is open.
		activity.findViewById(R.id.btn_back).performClick();
		assertEquals(View.GONE, activity.stickerContainer.getVisibility());
		assertFalse(activity.isFinishing());

		activity.findViewById(R.id.lay_pen).performClick();
		activity.onBackPressed();
		assertEquals(View.GONE, activity.penLayout.getVisibility());
		assertFalse(activity.isFinishing());

		// With no panel open, back finishes the activity.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
