/*
 * Starts the system content picker for any image type when the pick button is tapped, then decodes
 * the returned content into the static selectedBitmap in onActivityResult. WorkActivity starts
 * only after a decode that yields a bitmap. A failed read or decode shows a toast instead.
 */
package com.melritix.photoglittereffects.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.melritix.photoglittereffects.R;

import java.io.InputStream;

/**
 * Start screen: picks a photo from the gallery and opens it in WorkActivity.
 */
public class MainActivity extends Activity implements View.OnClickListener {
	private static final int PICK_IMAGE = 1;
	/**
	 * The picked photo, read by WorkActivity when it starts.
	 */
	static Bitmap selectedBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		findViewById(R.id.btn_pick).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
		intent.setType("image/*");
		startActivityForResult(intent, PICK_IMAGE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled pick, another request or a missing result returns here without touching
		// selectedBitmap, which keeps its earlier value.
		if (requestCode != PICK_IMAGE || resultCode != RESULT_OK || data == null) {
			return;
		}
		try {
			InputStream in = getContentResolver().openInputStream(data.getData());
			// decodeStream gives null for content it cannot decode as an image, and the check
			// below treats that like a read error.
			selectedBitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (Exception e) {
			selectedBitmap = null;
		}
		if (selectedBitmap == null) {
			Toast.makeText(this, R.string.pick_photo, Toast.LENGTH_SHORT).show();
			return;
		}
		startActivity(new Intent(this, WorkActivity.class));
	}
}
