package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.glutils.ShaderProgram;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the engine's sprite batch. Nothing is rendered: each quad drawn in the current frame
 * is recorded, which is how the example host and the tests see the screen.
 */
public class SpriteBatch {
	/** One drawn quad: region, bottom-left position, size, scale, rotation and alpha. */
	public static class Quad {
		public final TextureRegion region;
		public final String name;
		public final float x, y, width, height, scaleX, scaleY, rotation, alpha;

		Quad(TextureRegion region, float x, float y, float width, float height, float scaleX, float scaleY, float rotation, float alpha) {
			this.region = region;
			this.name = region.name;
			this.x = x;
			this.y = y;
			this.width = width;
			this.height = height;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.rotation = rotation;
			this.alpha = alpha;
		}

		@Override
		public String toString() {
			return String.format("%s%s at %.1f,%.1f size %.1fx%.1f scale %.2f,%.2f rot %.1f alpha %.2f",
					name, region.index < 0 ? "" : "#" + region.index, x, y, width, height, scaleX, scaleY, rotation, alpha);
		}
	}

	public final List<Quad> quads = new ArrayList<>();
	public int srcBlend = 770, dstBlend = 771;
	private boolean drawing;
	private long frame = -1;

	public void begin() {
		if (Gdx.graphics == null || frame != Gdx.graphics.getFrameId()) quads.clear();
		frame = Gdx.graphics == null ? -1 : Gdx.graphics.getFrameId();
		drawing = true;
	}

	public void end() {
		drawing = false;
	}

	public void flush() {
	}

	public void setBlendFunction(int src, int dst) {
		srcBlend = src;
		dstBlend = dst;
	}

	public void setShader(ShaderProgram shader) {
	}

	public void draw(TextureRegion region, float x, float y, float originX, float originY, float width, float height,
			float scaleX, float scaleY, float rotation, float alpha) {
		if (!drawing) throw new IllegalStateException("SpriteBatch.begin must be called before draw.");
		quads.add(new Quad(region, x, y, width, height, scaleX, scaleY, rotation, alpha));
	}

	public void dispose() {
		quads.clear();
	}
}
