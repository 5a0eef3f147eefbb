/*
 * Stand-in for the sticker module's StickerView (not served by any registry here): shows a
 * ComponentInfo's drawable at its place, size and rotation, with an alpha and a hue.
 */
package com.msl.demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;

public class StickerView extends ComponentView {

	public interface TouchEventListener {
		void onDelete();

		void onTouchDown(View view);

		void onTouchUp(View view);

		void onImageUri(View view, Uri uri);
	}

	private Drawable drawable;
	private int alphaProg = 255;
	private int hueProg = 0;

	public StickerView(Context context) {
		super(context);
	}

	public void setComponentInfo(ComponentInfo info) {
		drawable = getResources().getDrawable(info.getResId()).mutate();
		setLayoutParams(new RelativeLayout.LayoutParams(info.getWidth(), info.getHeight()));
		setX(info.getPosX());
		setY(info.getPosY());
		setRotation(info.getRotation());
	}

	public void setTouchEventListener(TouchEventListener listener) {
		setListener(listener);
	}

	public boolean getBorderVisbilty() {
		return getBorderVisibility();
	}

	/**
	 * 0 (transparent) to 255 (opaque).
	 */
	public void setAlphaProg(int alpha) {
		alphaProg = alpha;
		drawable.setAlpha(alpha);
		invalidate();
	}

	public int getAlphaProg() {
		return alphaProg;
	}

	/**
	 * Turns the sticker's colours round the colour wheel by this many degrees.
	 */
	public void setHueProg(int hue) {
		hueProg = hue;
		float cos = (float) Math.cos(Math.toRadians(hue));
		float sin = (float) Math.sin(Math.toRadians(hue));
		// Rotation about the grey axis, keeping luminance (weights 0.213, 0.715, 0.072).
		drawable.setColorFilter(new ColorMatrixColorFilter(new float[]{
				0.213f + cos * 0.787f - sin * 0.213f, 0.715f - cos * 0.715f - sin * 0.715f, 0.072f - cos * 0.072f + sin * 0.928f, 0, 0,
				0.213f - cos * 0.213f + sin * 0.143f, 0.715f + cos * 0.285f + sin * 0.140f, 0.072f - cos * 0.072f - sin * 0.283f, 0, 0,
				0.213f - cos * 0.213f - sin * 0.787f, 0.715f - cos * 0.715f + sin * 0.715f, 0.072f + cos * 0.928f + sin * 0.072f, 0, 0,
				0, 0, 0, 1, 0}));
		invalidate();
	}

	public int getHueProg() {
		return hueProg;
	}

	@Override
	protected void drawContent(Canvas canvas, float margin) {
		drawable.setBounds((int) margin, (int) margin, (int) (getWidth() - margin), (int) (getHeight() - margin));
		drawable.draw(canvas);
	}
}
