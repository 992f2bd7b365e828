package com.ralvavex.engine.graphics.g2d;

/** Stand-in for an engine texture region: a named rectangle of an image. */
public class TextureRegion {
	public String name;
	/** The frame number of an atlas region, -1 for none. */
	public int index = -1;
	protected int regionWidth, regionHeight;

	public TextureRegion(String name, int width, int height) {
		this.name = name;
		regionWidth = width;
		regionHeight = height;
	}

	public TextureRegion(TextureRegion region) {
		this(region.name, region.regionWidth, region.regionHeight);
		index = region.index;
	}

	public int getRegionWidth() {
		return regionWidth;
	}

	public int getRegionHeight() {
		return regionHeight;
	}
}
