package com.melritix.photoglittereffects.main;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.melritix.photoglittereffects.utils.BitmapUtils;

import java.util.ArrayList;

/**
 * The glitter layer over the photo. In PAINT a stroke stamps the brush frames in turn along the
 * finger's path, in ERASE it clears the layer along the path, and in FALSE touches pass through.
 */
public class DrawView extends View {
	public enum Mode {
		PAINT, ERASE, FALSE
	}

	public Mode mode = Mode.PAINT;
	/**
	 * The brush frames. WorkActivity refills this same list when another brush is picked.
	 */
	private ArrayList<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Half the stamp's side in dp, and the distance between two stamps. The pen slider gives 14
	 * down to 8; 14 is the slider's starting position.
	 */
	private int brushSize = 14;
	private int frame = 0;
	private float lastX;
	private float lastY;
	private final Rect stampRect = new Rect();
	private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	Bitmap layer;
	Canvas layerCanvas;

	public DrawView(Context context, AttributeSet attrs) {
		super(context, attrs);
		erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
		erasePaint.setStyle(Paint.Style.STROKE);
		erasePaint.setStrokeCap(Paint.Cap.ROUND);
		erasePaint.setStrokeJoin(Paint.Join.ROUND);
	}

	public void setBitmap(ArrayList<Bitmap> bitmaps) {
		this.bitmaps = bitmaps;
	}

	public void setPenBrushSize(int size) {
		brushSize = size;
	}

	public void clearAll() {
		newLayer(getWidth(), getHeight());
		invalidate();
	}

	private void newLayer(int width, int height) {
		layer = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		layerCanvas = new Canvas(layer);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		newLayer(w, h);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawBitmap(layer, 0, 0, null);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (mode == Mode.FALSE) {
			return false;
		}
		float x = event.getX();
		float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			lastX = x;
			lastY = y;
			if (mode == Mode.PAINT) {
				stamp(x, y);
			}
		}
		if (mode == Mode.ERASE) {
			// The eraser's width is the eraser slider's value in pixels.
			erasePaint.setStrokeWidth(WorkActivity.eraseSizeSeekBar.getProgress());
			layerCanvas.drawLine(lastX, lastY, x, y, erasePaint);
			lastX = x;
			lastY = y;
		} else {
			stampTo(x, y);
		}
		invalidate();
		return true;
	}

	/**
	 * Stamps from the last stamp towards (x, y), one brush size apart.
	 */
	private void stampTo(float x, float y) {
		float spacing = BitmapUtils.dpToPx(getContext(), brushSize);
		for (float distance = (float) Math.hypot(x - lastX, y - lastY); distance >= spacing; distance -= spacing) {
			lastX += (x - lastX) * spacing / distance;
			lastY += (y - lastY) * spacing / distance;
			stamp(lastX, lastY);
		}
	}

	private void stamp(float x, float y) {
		Bitmap bitmap = bitmaps.get(frame++ % bitmaps.size());
		int half = BitmapUtils.dpToPx(getContext(), brushSize);
		stampRect.set((int) x - half, (int) y - half, (int) x + half, (int) y + half);
		layerCanvas.drawBitmap(bitmap, null, stampRect, null);
	}
}
