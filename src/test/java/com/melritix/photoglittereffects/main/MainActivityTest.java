/*
 * Robolectric tests of the start screen's pick flow. launch resolves the app's launcher intent,
 * checks that it names MainActivity, builds the activity and taps pick. The tests read the started
 * intents from the activity's shadow and feed a result back, either a registered PNG or a cancel.
 * They then follow what the activity starts next.
 */
package com.melritix.photoglittereffects.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.melritix.photoglittereffects.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	/**
	 * Starts the app as the launcher does and taps the pick button.
	 */
	private MainActivity launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.melritix.photoglittereffects");
		assertEquals(MainActivity.class.getName(), launcher.getComponent().getClassName());
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
		activity.findViewById(R.id.btn_pick).performClick();
		return activity;
	}

	@Test
	public void pickedPhotoOpensInTheEditor() {
		// The shadow content resolver answers this URI with an 80 x 40 red PNG.
		Uri uri = Uri.parse("content://media/photo/1");
		shadowOf(RuntimeEnvironment.getApplication().getContentResolver())
				.registerInputStream(uri, new ByteArrayInputStream(TestUtil.png(80, 40, Color.RED)));
		MainActivity activity = launch();
		Intent pick = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		assertEquals("image/*", pick.getType());

		shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));

		// A width of 80 shows the photo was decoded at full size. The editor is then built from
		// the intent MainActivity started, and its image centre must be red with the pen panel
		// showing.
		assertEquals(80, MainActivity.selectedBitmap.getWidth());
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(WorkActivity.class.getName(), started.getComponent().getClassName());
		WorkActivity editor = Robolectric.buildActivity(WorkActivity.class, started).setup().get();
		Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.image)).getDrawable()).getBitmap();
		assertEquals(Color.RED, shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2));
		assertEquals(View.VISIBLE, editor.findViewById(R.id.layViewPen).getVisibility());
	}

	@Test
	public void cancelledPickStartsNothing() {
		// Cleared first, because a cancelled pick leaves the static field as it was.
		MainActivity.selectedBitmap = null;
		MainActivity activity = launch();
		Intent pick = shadowOf(activity).getNextStartedActivity();

		shadowOf(activity).receiveResult(pick, Activity.RESULT_CANCELED, null);

		assertNull(shadowOf(activity).getNextStartedActivity());
		assertNull(MainActivity.selectedBitmap);
	}
}
