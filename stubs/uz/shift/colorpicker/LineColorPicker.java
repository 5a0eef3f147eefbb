/*
 * Stand-in for the colour picker library's LineColorPicker (not served by any registry here):
 * a row of colour cells; a tap selects the cell's colour and tells the listener.
 */
package uz.shift.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class LineColorPicker extends View {
	private final Paint paint = new Paint();
	private int[] colors = new int[0];
	private int selectedColor;
	private OnColorChangedListener listener;

	public LineColorPicker(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColors(int[] colors) {
		this.colors = colors;
		invalidate();
	}

	public void setSelectedColor(int color) {
		selectedColor = color;
		invalidate();
	}

	public int getColor() {
		return selectedColor;
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float cell = (float) getWidth() / colors.length;
		for (int n = 0; n < colors.length; n++) {
			paint.setColor(colors[n]);
			// The selected cell is drawn full height, the others leave a margin.
			float margin = colors[n] == selectedColor ? 0 : getHeight() / 6f;
			canvas.drawRect(n * cell, margin, (n + 1) * cell, getHeight() - margin, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			int n = (int) (event.getX() * colors.length / getWidth());
			setSelectedColor(colors[Math.max(0, Math.min(colors.length - 1, n))]);
			if (listener != null) {
				listener.onColorChanged(selectedColor);
			}
		}
		return true;
	}
}
