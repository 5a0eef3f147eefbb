/*
 * Stand-in for the sticker module's TabHost (not served by any registry here): a row of tab
 * labels; a tap tells the listener, and setTabSelected marks one.
 */
package com.msl.demo.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TabHost extends LinearLayout {
	private static final int SELECTED_COLOR = 0xff6a1b9a;

	public interface OnTabClickListener {
		void onTabClick(int index, String tabText);
	}

	private OnTabClickListener listener;

	public TabHost(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addTab(final String text) {
		final int index = getChildCount();
		TextView tab = new TextView(getContext());
		tab.setText(text);
		tab.setTextColor(Color.WHITE);
		tab.setGravity(Gravity.CENTER);
		tab.setPadding(24, 0, 24, 0);
		tab.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onTabClick(index, text);
			}
		});
		addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public void setTabSelected(int index) {
		for (int n = 0; n < getChildCount(); n++) {
			getChildAt(n).setBackgroundColor(n == index ? SELECTED_COLOR : Color.TRANSPARENT);
		}
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}
}
