package com.solvato.main.view.skinning;

/**
 * The default skin jar for one screen size.
 */
public class DefaultSkin {

	private int width;
	private int height;
	private String skinURL;

	public DefaultSkin(int width, int height, String skinURL) {
		this.width = width;
		this.height = height;
		this.skinURL = skinURL;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	public String getSkinURL() {
		return skinURL;
	}

	@Override
	public String toString() {
		return width + "x" + height + " = " + skinURL;
	}
}
