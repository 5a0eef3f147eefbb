/*
 * Stand-in for the colour picker library's listener (not served by any registry here).
 */
package uz.shift.colorpicker;

public interface a {

	/**
	 * Called with the colour that a tap selected.
	 */
	void a(int color);
}
