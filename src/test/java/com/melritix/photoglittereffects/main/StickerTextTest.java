/*
 * Robolectric tests of stickers and text added over a 320 x 200 blue photo in the editor.
 * addSticker opens the sticker panel and taps an item in its list. addText opens TextActivity,
 * which answerTextEditor builds, fills and hands back through the editor's shadow as a real
 * result. Both return the last child of textStickerLayout, where the newest view sits. The tests
 * check which view is selected, which controls show, and that alpha, hue and colour reach only the
 * selected view.
 */
package com.melritix.photoglittereffects.main;

import static com.melritix.photoglittereffects.main.TestUtil.idle;
import static com.melritix.photoglittereffects.main.TestUtil.openEditor;
import static com.melritix.photoglittereffects.main.TestUtil.photo;
import static com.melritix.photoglittereffects.main.TestUtil.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.melritix.photoglittereffects.R;
import com.msl.demo.view.StickerView;
import com.msl.textmodule.TextActivity;
import com.msl.textmodule.TextStickerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StickerTextTest {
	private WorkActivity activity;

	@Before
	public void openEditorOnAPhoto() {
		activity = openEditor(photo(320, 200, Color.BLUE));
	}

	private RecyclerView stickerList() {
		return (RecyclerView) activity.findViewById(R.id.sticker_recyclerview);
	}

	/**
	 * Opens the sticker panel and taps the sticker at this place in the list.
	 */
	private StickerView addSticker(int position) {
		activity.findViewById(R.id.lay_sticker).performClick();
		idle();
		stickerList().getChildAt(position).performClick();
		idle();
		return (StickerView) activity.textStickerLayout.getChildAt(activity.textStickerLayout.getChildCount() - 1);
	}

	/**
	 * Answers the text editor that the editor started last: types the text and taps done, or
	 * goes back.
	 */
	private void answerTextEditor(String text) {
		Intent request = shadowOf(activity).getNextStartedActivity();
		assertEquals(TextActivity.class.getName(), request.getComponent().getClassName());
		TextActivity editor = Robolectric.buildActivity(TextActivity.class, request).setup().get();
		// null means backing out of the text editor without an answer.
		if (text == null) {
			editor.onBackPressed();
		} else {
			((EditText) editor.findViewById(android.R.id.edit)).setText(text);
			editor.findViewById(android.R.id.button1).performClick();
		}
		// The text editor's own result code and intent are delivered to WorkActivity as if
		// TextActivity had returned them.
		shadowOf(activity).receiveResult(request, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		idle();
	}

	private TextStickerView addText(String text) {
		activity.findViewById(R.id.lay_text).performClick();
		answerTextEditor(text);
		return (TextStickerView) activity.textStickerLayout.getChildAt(activity.textStickerLayout.getChildCount() - 1);
	}

	private int visibility(int id) {
		return activity.findViewById(id).getVisibility();
	}

	private void slide(int id, int progress) {
		((SeekBar) activity.findViewById(id)).setProgress(progress);
	}

	@Test
	public void tabsSwitchTheStickerSet() {
		activity.findViewById(R.id.lay_sticker).performClick();
		assertEquals(View.VISIBLE, visibility(R.id.sticker_container));
		// The default set has 28 stickers, and the sixth tab switches the list to a 40-sticker set
		// that starts with heart_1.
		assertEquals(28, stickerList().getAdapter().getItemCount());

		((ViewGroup) activity.findViewById(R.id.tabhost)).getChildAt(5).performClick();
		idle();

		assertEquals(40, stickerList().getAdapter().getItemCount());
		ImageView first = (ImageView) stickerList().getChildAt(0);
		assertEquals(R.drawable.heart_1, shadowOf(first.getDrawable()).getCreatedFromResId());
	}

	@Test
	public void tappedStickerIsAddedSelectedAndOnlyItTakesAlphaAndHue() {
		StickerView first = addSticker(0);
		assertTrue(first.getBorderVisbilty());
		assertEquals(View.VISIBLE, visibility(R.id.seekbar_container));
		assertEquals(View.VISIBLE, visibility(R.id.lay_hueColor));
		assertEquals(View.GONE, visibility(R.id.sticker_container));

		// Adding a second sticker moves the selection to it, so the sliders below change only the
		// second sticker and the first keeps alpha 255 and hue 0.
		StickerView second = addSticker(1);
		assertEquals(2, activity.textStickerLayout.getChildCount());
		assertFalse(first.getBorderVisbilty());
		slide(R.id.alpha_seekBar, 100);
		slide(R.id.hue_seekBar, 90);

		assertEquals(100, second.getAlphaProg());
		assertEquals(90, second.getHueProg());
		assertEquals(255, first.getAlphaProg());
		assertEquals(0, first.getHueProg());
	}

	@Test
	public void deleteCornerRemovesTheSticker() {
		StickerView sticker = addSticker(0);
		// A point 5 px inside the sticker's top-left corner lands on its delete corner.
		touch(activity.mainLayout, MotionEvent.ACTION_DOWN, sticker.getX() + 5, sticker.getY() + 5);

		assertEquals(0, activity.textStickerLayout.getChildCount());
		assertEquals(View.GONE, visibility(R.id.seekbar_container));
	}

	@Test
	public void touchOnTheEmptyCanvasDeselects() {
		StickerView sticker = addSticker(0);
		// (310, 190) lies near the photo's bottom-right corner, away from the sticker, and
		// afterwards the alpha slider must no longer reach the sticker.
		touch(activity.mainLayout, MotionEvent.ACTION_DOWN, 310, 190);

		assertFalse(sticker.getBorderVisbilty());
		assertEquals(View.GONE, visibility(R.id.seekbar_container));
		slide(R.id.alpha_seekBar, 10);
		assertEquals(255, sticker.getAlphaProg());
	}

	@Test
	public void textIsAddedThroughTheEditor() {
		TextStickerView text = addText("Hello");

		assertEquals("Hello", text.getTextInfo().getText());
		assertTrue(text.getBorderVisibility());
		// A new text gets alpha 200 and is selected, with the text colour row showing.
		assertEquals(200, text.getTextInfo().getTextAlpha());
		assertEquals(View.VISIBLE, visibility(R.id.lay_texColor));
	}

	@Test
	public void cancelledEditorAddsNothing() {
		addText(null);
		assertEquals(0, activity.textStickerLayout.getChildCount());
	}

	@Test
	public void colourAndAlphaGoToTheSelectedText() {
		TextStickerView first = addText("One");
		TextStickerView second = addText("Two");
		View picker = activity.findViewById(R.id.picker);
		// A tap at the picker's right end near its top must give #cc0033 to the selected second
		// text only; the colour dialog's positive button then sets black.
		touch(picker, MotionEvent.ACTION_DOWN, picker.getWidth() - 1, 5);
		touch(picker, MotionEvent.ACTION_UP, picker.getWidth() - 1, 5);
		assertEquals(Color.parseColor("#cc0033"), second.getTextInfo().getTextColor());
		assertEquals(Color.WHITE, first.getTextInfo().getTextColor());

		activity.findViewById(R.id.btn_txtColor).performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Color.BLACK, second.getTextInfo().getTextColor());

		// The alpha slider reaches only the selected text, and the first text keeps its default of
		// 200.
		slide(R.id.alpha_seekBar, 80);
		assertEquals(80, second.getTextInfo().getTextAlpha());
		assertEquals(200, first.getTextInfo().getTextAlpha());
	}

	@Test
	public void touchingATextShowsItsOwnAlpha() {
		TextStickerView text = addText("Hello");
		activity.findViewById(R.id.lay_adjust).performClick();
		activity.findViewById(R.id.btn_brightness).performClick();
		// A brightness slider is moved first. Touching the text must still set the alpha slider to
		// the text's own 200 and leave the text unchanged.
		slide(R.id.seek_bright, 40);
		touch(activity.mainLayout, MotionEvent.ACTION_DOWN, text.getX() + text.getWidth() / 2f, text.getY() + text.getHeight() / 2f);

		assertEquals(200, ((SeekBar) activity.findViewById(R.id.alpha_seekBar)).getProgress());
		assertEquals(200, text.getTextInfo().getTextAlpha());
	}

	private void doubleTap(float x, float y) {
		// Two down-up pairs 100 ms apart, each held for 50 ms, which the editor must take as a
		// double tap.
		for (long time : new long[]{0, 100}) {
			activity.mainLayout.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
			activity.mainLayout.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
		}
	}

	@Test
	public void doubleTapEditsTheSameText() {
		TextStickerView text = addText("Hello");
		doubleTap(text.getX() + text.getWidth() / 2f, text.getY() + text.getHeight() / 2f);
		// A double tap starts the text editor again with the current text in the "text" extra. The
		// answer replaces the text in the same view instead of adding a new one.
		Intent request = shadowOf(activity).peekNextStartedActivity();
		assertEquals("Hello", request.getStringExtra("text"));

		answerTextEditor("World");

		assertEquals(1, activity.textStickerLayout.getChildCount());
		assertEquals("World", text.getTextInfo().getText());
	}

	@Test
	public void doubleTapEditsTheTappedTextNotTheStickerAddedLater() {
		TextStickerView text = addText("Hello");
		addSticker(0);
		// Above the sticker, which lies over the text's middle.
		doubleTap(text.getX() + text.getWidth() / 2f, text.getY() + text.getHeight() / 10f);
		// The text under the tap is edited even though a later sticker is the top child, and no
		// view is added or removed.
		answerTextEditor("World");

		assertEquals("World", text.getTextInfo().getText());
		assertEquals(2, activity.textStickerLayout.getChildCount());
	}
}
