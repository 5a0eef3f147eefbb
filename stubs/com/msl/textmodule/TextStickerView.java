/*
 * Stand-in for the text module's TextStickerView (not served by any registry here): draws a
 * TextInfo's text with its colour, alpha, shadow and background at its place; a double tap asks
 * the listener to edit it.
 */
package com.msl.textmodule;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.msl.demo.view.ComponentView;
import com.msl.demo.view.StickerView;

public class TextStickerView extends ComponentView {

	public interface TouchEventListener extends StickerView.TouchEventListener {
		void onDoubleTap();
	}

	private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint bgPaint = new Paint();
	private final GestureDetector gestureDetector;
	private TextInfo textInfo = new TextInfo();
	private TouchEventListener listener;

	public TextStickerView(Context context) {
		super(context);
		textPaint.setTextAlign(Paint.Align.CENTER);
		gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDoubleTap(MotionEvent e) {
				listener.onDoubleTap();
				return true;
			}
		});
	}

	public void setTouchEventListener(TouchEventListener listener) {
		this.listener = listener;
		setListener(listener);
	}

	public void setTextInfo(TextInfo textInfo) {
		this.textInfo = textInfo;
		setLayoutParams(new RelativeLayout.LayoutParams(textInfo.getWidth(), textInfo.getHeight()));
		setX(textInfo.getPosX());
		setY(textInfo.getPosY());
		setRotation(textInfo.getRotation());
		invalidate();
	}

	/**
	 * The text's info, with the place that a drag has moved it to.
	 */
	public TextInfo getTextInfo() {
		textInfo.setPosX(getX());
		textInfo.setPosY(getY());
		return textInfo;
	}

	public void setTextColor(int color) {
		textInfo.setTextColor(color);
		invalidate();
	}

	/**
	 * 0 (transparent) to 255 (opaque).
	 */
	public void setTextAlpha(int alpha) {
		textInfo.setTextAlpha(alpha);
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		gestureDetector.onTouchEvent(event);
		return super.onTouchEvent(event);
	}

	@Override
	protected void drawContent(Canvas canvas, float margin) {
		bgPaint.setColor(textInfo.getBgColor());
		bgPaint.setAlpha(textInfo.getBgAlpha());
		canvas.drawRect(margin, margin, getWidth() - margin, getHeight() - margin, bgPaint);
		textPaint.setColor(textInfo.getTextColor());
		textPaint.setAlpha(textInfo.getTextAlpha());
		textPaint.setShadowLayer(textInfo.getShadowProg(), 0, 0, textInfo.getShadowColor());
		textPaint.setTextSize(getHeight() / 5f);
		float textWidth = textPaint.measureText(textInfo.getText());
		float room = getWidth() - 2 * margin;
		if (textWidth > room) {
			textPaint.setTextSize(textPaint.getTextSize() * room / textWidth);
		}
		float baseline = getHeight() / 2f - (textPaint.ascent() + textPaint.descent()) / 2;
		canvas.drawText(textInfo.getText(), getWidth() / 2f, baseline, textPaint);
	}
}
