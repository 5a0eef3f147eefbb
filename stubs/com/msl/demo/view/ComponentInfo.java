/*
 * Stand-in for the sticker module's ComponentInfo (not served by any registry here): where an
 * image sticker stands and which drawable it shows.
 */
package com.msl.demo.view;

public class ComponentInfo {
	private float posX;
	private float posY;
	private int width;
	private int height;
	private float rotation;
	private int resId;
	private String type;

	public float getPosX() {
		return posX;
	}

	public void setPosX(float posX) {
		this.posX = posX;
	}

	public float getPosY() {
		return posY;
	}

	public void setPosY(float posY) {
		this.posY = posY;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public float getRotation() {
		return rotation;
	}

	public void setRotation(float rotation) {
		this.rotation = rotation;
	}

	public int getResId() {
		return resId;
	}

	public void setResId(int resId) {
		this.resId = resId;
	}

	public void setType(String type) {
		this.type = type;
	}
}
