package com.ralvavex.engine.graphics.g2d;

/** Stand-in for an engine sprite: a region with position, origin, scale, rotation and alpha. */
public class Sprite extends TextureRegion {
	private float x, y, originX, originY, scaleX = 1, scaleY = 1, rotation, alpha = 1;

	public Sprite(TextureRegion region) {
		super(region);
	}

	public void setPosition(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void setOrigin(float originX, float originY) {
		this.originX = originX;
		this.originY = originY;
	}

	public void setScale(float scaleX, float scaleY) {
		this.scaleX = scaleX;
		this.scaleY = scaleY;
	}

	public void setRotation(float degrees) {
		rotation = degrees;
	}

	/**
	 * Unlike a real tint, this stub keeps alpha and ignores red, green, blue.
	 */
	public void setColor(float r, float g, float b, float a) {
		alpha = a;
	}

	public void draw(SpriteBatch batch) {
		batch.draw(this, x, y, originX, originY, regionWidth, regionHeight, scaleX, scaleY, rotation, alpha);
	}
}
