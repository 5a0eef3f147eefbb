/*
 * Stand-in for the text module's editor (not served by any registry here): an edit field with
 * the "text" extra and a done button that returns every extra it was given with the edited text.
 * Back cancels.
 */
package com.msl.textmodule;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class TextActivity extends Activity {
	private EditText editText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout layout = new LinearLayout(this);
		layout.setOrientation(LinearLayout.VERTICAL);
		editText = new EditText(this);
		editText.setId(android.R.id.edit);
		editText.setText(getIntent().getStringExtra("text"));
		Button done = new Button(this);
		done.setId(android.R.id.button1);
		done.setText(android.R.string.ok);
		done.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent result = new Intent();
				result.putExtras(getIntent());
				result.putExtra("text", editText.getText().toString());
				setResult(RESULT_OK, result);
				finish();
			}
		});
		layout.addView(editText);
		layout.addView(done);
		setContentView(layout);
	}
}
