/*
 * Stand-in for the text module's TextInfo (not served by any registry here): a text sticker's
 * text and look, and its place as for an image sticker.
 */
package com.msl.textmodule;

import com.msl.demo.view.ComponentInfo;

public class TextInfo extends ComponentInfo {
	private String text;
	private String fontName;
	private int textColor;
	private int textAlpha;
	private int shadowColor;
	private int shadowProg;
	private String bgDrawable;
	private int bgColor;
	private int bgAlpha;

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getFontName() {
		return fontName;
	}

	public void setFontName(String fontName) {
		this.fontName = fontName;
	}

	public int getTextColor() {
		return textColor;
	}

	public void setTextColor(int textColor) {
		this.textColor = textColor;
	}

	public int getTextAlpha() {
		return textAlpha;
	}

	public void setTextAlpha(int textAlpha) {
		this.textAlpha = textAlpha;
	}

	public int getShadowColor() {
		return shadowColor;
	}

	public void setShadowColor(int shadowColor) {
		this.shadowColor = shadowColor;
	}

	public int getShadowProg() {
		return shadowProg;
	}

	public void setShadowProg(int shadowProg) {
		this.shadowProg = shadowProg;
	}

	public String getBgDrawable() {
		return bgDrawable;
	}

	public void setBgDrawable(String bgDrawable) {
		this.bgDrawable = bgDrawable;
	}

	public int getBgColor() {
		return bgColor;
	}

	public void setBgColor(int bgColor) {
		this.bgColor = bgColor;
	}

	public int getBgAlpha() {
		return bgAlpha;
	}

	public void setBgAlpha(int bgAlpha) {
		this.bgAlpha = bgAlpha;
	}
}
