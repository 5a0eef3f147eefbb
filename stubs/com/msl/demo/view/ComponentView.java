/*
 * Part of the stand-in for the sticker module (not served by any registry here): what image and
 * text stickers share. A drag moves the view; a touch selects it and shows its border; while
 * the border shows, a tap on the delete corner (top left) removes it.
 */
package com.msl.demo.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

public abstract class ComponentView extends View {
	private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint deletePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float corner;
	private boolean borderVisible = false;
	private StickerView.TouchEventListener listener;
	private float lastRawX;
	private float lastRawY;

	protected ComponentView(Context context) {
		super(context);
		corner = 24 * getResources().getDisplayMetrics().density;
		borderPaint.setStyle(Paint.Style.STROKE);
		borderPaint.setStrokeWidth(corner / 12);
		borderPaint.setColor(Color.WHITE);
		deletePaint.setColor(Color.RED);
	}

	protected void setListener(StickerView.TouchEventListener listener) {
		this.listener = listener;
	}

	public void setBorderVisibility(boolean visible) {
		borderVisible = visible;
		invalidate();
	}

	public boolean getBorderVisibility() {
		return borderVisible;
	}

	/**
	 * Draws the sticker itself, inside the margin that the border and the delete corner take.
	 */
	protected abstract void drawContent(Canvas canvas, float margin);

	@Override
	protected void onDraw(Canvas canvas) {
		drawContent(canvas, corner / 2);
		if (borderVisible) {
			canvas.drawRect(corner / 2, corner / 2, getWidth() - corner / 2, getHeight() - corner / 2, borderPaint);
			canvas.drawCircle(corner / 2, corner / 2, corner / 2, deletePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (borderVisible && event.getX() < corner && event.getY() < corner) {
					((ViewGroup) getParent()).removeView(this);
					listener.onDelete();
					return true;
				}
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				listener.onTouchDown(this);
				setBorderVisibility(true);
				break;
			case MotionEvent.ACTION_MOVE:
				setX(getX() + event.getRawX() - lastRawX);
				setY(getY() + event.getRawY() - lastRawY);
				lastRawX = event.getRawX();
				lastRawY = event.getRawY();
				break;
			case MotionEvent.ACTION_UP:
				listener.onTouchUp(this);
				break;
		}
		return true;
	}
}
