package com.ralvavex.engine.backends.android;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.Font;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureRegion;

/**
 * Stand-in for the engine's Android font: measures with android.graphics.Paint and draws the text
 * as one recorded quad named "text:" plus the text.
 */
public class AndroidFont extends Font {
	private final Paint paint = new Paint();
	private float scale = 1;

	public AndroidFont(FileHandle file) {
		super(file);
		paint.setTypeface(Typeface.createFromFile(file.file()));
	}

	@Override
	public void setFontSize(int size) {
		super.setFontSize(size);
		paint.setTextSize(size);
	}

	@Override
	public void setFontColor(String color) {
		paint.setColor(Color.parseColor("#" + color));
	}

	@Override
	public void setShadow(float dx, float dy, float radius, String color) {
		paint.setShadowLayer(radius, dx, dy, Color.parseColor("#" + color));
	}

	@Override
	public float getWidth() {
		return getText() == null ? 0 : paint.measureText(getText()) * scale;
	}

	@Override
	public float getHeight() {
		return getFontSize() * scale;
	}

	@Override
	public void draw(float x, float y, SpriteBatch batch) {
		TextureRegion text = new TextureRegion("text:" + getText(), (int) (getWidth() / scale), getFontSize());
		batch.draw(text, x, y, 0, 0, getWidth() / scale, getFontSize(), scale, scale, 0, paint.getAlpha() / 255f);
	}

	@Override
	public void setFontAlpha(int alpha) {
		paint.setAlpha(alpha);
	}

	@Override
	public void setFontScale(float x) {
		scale = x;
	}

	@Override
	public void dispose() {
		paint.reset();
	}
}
