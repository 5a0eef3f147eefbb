/*
 * Robolectric tests of ShareImageActivity. Each opens it on a 40 x 30 green PNG written to the
 * cache directory, passed as a file path in the "uri" extra. The helpers read the rated flag from
 * shared preferences, take the next intent the activity started, click inside a dialog and let the
 * main looper run 500 ms, or answer the latest alert dialog. The tests cover sharing to any app or
 * to one package, the rating dialog shown on open, the rate button's chain of alerts, and the
 * more-apps, home and back buttons.
 */
package com.melritix.photoglittereffects.main;

import static com.melritix.photoglittereffects.main.TestUtil.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import com.melritix.photoglittereffects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShareImageActivityTest {
	/**
	 * The app's store page, built from its package name; both a high star rating and the rate
	 * button must open it.
	 */
	private static final String STORE_PAGE = "https://play.google.com/store/apps/details?id=com.melritix.photoglittereffects";
	private final Application app = RuntimeEnvironment.getApplication();
	private File saved;

	@Before
	public void saveAnImage() throws IOException {
		saved = new File(app.getCacheDir(), "Photo_1.png");
		FileOutputStream out = new FileOutputStream(saved);
		out.write(TestUtil.png(40, 30, Color.GREEN));
		out.close();
	}

	private ShareImageActivity open() {
		Intent intent = new Intent(app, ShareImageActivity.class).putExtra("uri", saved.getPath());
		return Robolectric.buildActivity(ShareImageActivity.class, intent).setup().get();
	}

	/**
	 * Reads hasRated, which is false when the key was never written.
	 */
	private boolean rated() {
		return app.getSharedPreferences("GlitterPicPref", 0).getBoolean("hasRated", false);
	}

	private static Intent next(ShareImageActivity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	private static void tap(Dialog dialog, int id) {
		dialog.findViewById(id).performClick();
		// Running the looper for 500 ms lets work that the click posts with a delay finish before
		// the asserts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
	}

	private static void answer(int button) {
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		idle();
	}

	@Test
	public void showsTheImageAndSharesIt() {
		ShareImageActivity activity = open();
		ImageView image = (ImageView) activity.findViewById(R.id.image);
		assertEquals(40, image.getDrawable().getIntrinsicWidth());
		View banner = activity.findViewById(R.id.moreAppAd);
		assertEquals(View.GONE, banner.getVisibility());

		// Share wraps a plain SEND in a chooser, and with no package set any app that takes images
		// can answer it.
		activity.findViewById(R.id.btn_share).performClick();

		Intent chooser = next(activity);
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("image/*", send.getType());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals(app.getString(R.string.app_name), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(app.getString(R.string.sharetext), send.getStringExtra(Intent.EXTRA_TEXT));
		assertNull(send.getPackage());
	}

	@Test
	public void whatsAppGetsTheImageAloneOrAToastWhenMissing() {
		ShareImageActivity activity = open();
		activity.findViewById(R.id.btnWhatsApp).performClick();
		Intent send = next(activity);
		assertEquals("com.whatsapp", send.getPackage());
		assertEquals(Uri.fromFile(saved), send.getParcelableExtra(Intent.EXTRA_STREAM));

		// With activity checking on, Robolectric cannot resolve the package-bound intent, so the
		// second tap must show the not-installed toast instead.
		shadowOf(app).checkActivities(true);
		activity.findViewById(R.id.btnWhatsApp).performClick();
		assertEquals("Whatsapp have not been installed.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void starsThankAndOnlyFourOrFiveOpenTheStore() {
		int[] stars = {R.id.star1, R.id.star2, R.id.star3, R.id.star4, R.id.star5};
		for (int n = 0; n < stars.length; n++) {
			// Preferences are cleared each round so that the rating dialog shows again on open.
			app.getSharedPreferences("GlitterPicPref", 0).edit().clear().commit();
			ShareImageActivity activity = open();
			Dialog dialog = ShadowDialog.getLatestDialog();
			assertTrue(dialog.isShowing());

			tap(dialog, stars[n]);

			assertFalse(dialog.isShowing());
			assertTrue(rated());
			assertEquals(app.getString(R.string.thank_toast), ShadowToast.getTextOfLatestToast());
			Intent store = next(activity);
			// Only indexes 3 and 4, four or five stars, open the store; every star closes the
			// dialog, sets the rated flag and shows the thanks toast.
			assertEquals(n >= 3, store != null);
			if (store != null) {
				assertEquals(STORE_PAGE, store.getDataString());
			}
		}
	}

	@Test
	public void laterAsksAgainAndNoStopsTheDialog() {
		open();
		Dialog first = ShadowDialog.getLatestDialog();
		// button2 closes the dialog without rating, so the next open shows a new dialog. button1
		// rates, so the third open adds no dialog and the latest one is still the second.
		tap(first, R.id.button2);
		assertFalse(first.isShowing());
		assertFalse(rated());

		open();
		Dialog second = ShadowDialog.getLatestDialog();
		assertTrue(second != first && second.isShowing());
		tap(second, R.id.button1);
		assertTrue(rated());

		open();
		assertEquals(second, ShadowDialog.getLatestDialog());
	}

	@Test
	public void rateYesOpensTheStore() {
		ShareImageActivity activity = open();
		activity.findViewById(R.id.btn_rate).performClick();
		answer(AlertDialog.BUTTON_POSITIVE);

		Intent store = next(activity);
		assertEquals(Intent.ACTION_VIEW, store.getAction());
		assertEquals(STORE_PAGE, store.getDataString());
	}

	/**
	 * Rate, then "no" to rating and "yes" to sending suggestions.
	 */
	private static void sendFeedback(ShareImageActivity activity) {
		activity.findViewById(R.id.btn_rate).performClick();
		// The first alert asks to rate; the second, shown after a no, asks whether to send
		// suggestions.
		answer(AlertDialog.BUTTON_NEGATIVE);
		answer(AlertDialog.BUTTON_POSITIVE);
	}

	@Test
	public void rateNoAsksForFeedbackByMail() {
		ShareImageActivity activity = open();
		sendFeedback(activity);

		Intent mail = next(activity);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto", mail.getData().getScheme());
		// Subject and body are URI-encoded in the mailto data. When no mail app resolves, the
		// email_error toast must show.
		assertTrue(mail.getDataString().contains("&subject=" + Uri.encode(app.getString(R.string.app_name))));
		assertTrue(mail.getDataString().endsWith("&body=" + Uri.encode(app.getString(R.string.email_msg))));

		shadowOf(app).checkActivities(true);
		sendFeedback(activity);
		assertEquals(app.getString(R.string.email_error), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void moreAppsHomeAndBack() {
		ShareImageActivity activity = open();
		activity.findViewById(R.id.btn_more).performClick();
		assertTrue(next(activity).getDataString().startsWith("https://play.google.com/store/apps/developer?id="));

		activity.findViewById(R.id.btn_home).performClick();
		Intent home = next(activity);
		assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
		// Home must bring MainActivity to the top by clearing the stack above it, and must finish
		// this screen; back only finishes it.
		int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
		assertEquals(flags, home.getFlags() & flags);
		assertTrue(activity.isFinishing());

		ShareImageActivity again = open();
		again.findViewById(R.id.btn_back).performClick();
		assertTrue(again.isFinishing());
	}
}
