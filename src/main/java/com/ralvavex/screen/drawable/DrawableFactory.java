/*
 * createDrawable tries the skin first, then the path, then falls back to the empty drawable, and
 * each result is an ImageDrawable around a Sprite. A drawable made from a skin keeps its atlas, so
 * ReleaseDrawable can hand it back to JoyFileIO. A null return means the named source failed or
 * threw, with the stack trace printed. The empty drawable means nothing was asked to be drawn.
 */
package com.ralvavex.screen.drawable;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.engine.graphics.g2d.TextureRegion;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;

/**
 * Makes an actor's drawable from its init: the region draw_file of the atlas "skin", or the PNG
 * image "path" (both file descriptors); an empty draw_file with neither draws nothing.
 */
public class DrawableFactory {
	public static IDrawable createDrawable(JSONObject init) {
		try {
			if (init.has("skin")) {
				// The atlas comes from JoyFileIO and must go back through releaseSkin; on success
				// the drawable takes it over.
				TextureAtlas atlas = JoyFileIO.getSkin(JoyFileIO.readFile(init.getJSONObject("skin")));
				TextureRegion region = atlas.findRegion(init.getString("draw_file"));
				if (region == null) {
					// With no such region no drawable will own the atlas, so it is released here.
					JoyFileIO.releaseSkin(atlas);
					return null;
				}
				return new ImageDrawable(region, atlas);
			}
			if (init.has("path")) {
				FileHandle file = JoyFileIO.readFile(init.getJSONObject("path"));
				// A missing file gives null rather than the empty drawable.
				if (!file.exists()) return null;
				byte[] png = file.readBytes();
				// a PNG's IHDR holds the width and height at bytes 16 and 20
				int width = java.nio.ByteBuffer.wrap(png, 16, 8).getInt(), height = java.nio.ByteBuffer.wrap(png, 20, 4).getInt();
				// The region names the image by its file name, at the size read from the header;
				// with no atlas, releasing this drawable does nothing.
				return new ImageDrawable(new TextureRegion(file.file().getName(), width, height), null);
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		return createEmptyDrawable();
	}

	public static IDrawable createEmptyDrawable() {
		return new ImageDrawable(null, null);
	}

	private static class ImageDrawable implements IDrawable {
		private final Sprite sprite;
		private final TextureAtlas atlas;
		private float alpha = 1, lastX, lastY;

		ImageDrawable(TextureRegion region, TextureAtlas atlas) {
			// With no region every draw and setter is skipped, and the width and height are 0.
			this.sprite = region == null ? null : new Sprite(region);
			this.atlas = atlas;
		}

		@Override
		public void Draw(SpriteBatch batch, float x, float y) {
			if (sprite == null) return;
			lastX = x;
			lastY = y;
			sprite.setPosition(x, y);
			sprite.setColor(1, 1, 1, alpha);
			sprite.draw(batch);
		}

		@Override
		public void Draw(SpriteBatch batch, float speed, float weight, float offset, float time) {
			if (sprite == null) return;
			// The alpha is scaled for this draw only and then restored: alpha 0.8 with weight 0.5
			// draws at 0.4. The sprite stays where the last Draw(x, y) put it.
			sprite.setColor(1, 1, 1, alpha * weight);
			sprite.draw(batch);
			sprite.setColor(1, 1, 1, alpha);
		}

		@Override
		public void ReleaseDrawable() {
			if (atlas != null) JoyFileIO.releaseSkin(atlas);
		}

		@Override
		public void setAlpha(float alpha) {
			this.alpha = alpha;
		}

		@Override
		public void setAngle(float angle) {
			if (sprite != null) sprite.setRotation(angle);
		}

		@Override
		public void setOrigin(float originX, float originY) {
			if (sprite != null) sprite.setOrigin(originX, originY);
		}

		@Override
		public void setScale(float scaleX, float scaleY) {
			if (sprite != null) sprite.setScale(scaleX, scaleY);
		}

		@Override
		public float GetWidth() {
			// The region's own size, not affected by the sprite's scale.
			return sprite == null ? 0 : sprite.getRegionWidth();
		}

		@Override
		public float GetHeight() {
			return sprite == null ? 0 : sprite.getRegionHeight();
		}
	}
}
