/*
 * Stand-in for the colour picker library's listener (not served by any registry here).
 */
package uz.shift.colorpicker;

public interface OnColorChangedListener {

	/**
	 * Called with the colour that a tap selected.
	 */
	void onColorChanged(int color);
}
