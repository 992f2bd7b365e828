package com.ralvavex.screen.drawable;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;

/** Something an actor draws: an image with its own alpha, angle, origin and scale. */
public interface IDrawable {
	void Draw(SpriteBatch batch, float x, float y);

	/**
	 * Draws again where it was last drawn, alpha scaled by weight; a still image looks the same at
	 * any time, speed and offset.
	 */
	void Draw(SpriteBatch batch, float speed, float weight, float offset, float time);

	void ReleaseDrawable();

	void setAlpha(float alpha);

	void setAngle(float angle);

	void setOrigin(float originX, float originY);

	void setScale(float scaleX, float scaleY);

	float GetWidth();

	float GetHeight();
}
