/*
 * Abstract base for text rendering that keeps the font file given at construction, a size and the
 * current text, while subclasses supply colour, shadow, alpha, scale, measuring, drawing and
 * disposal. Callers set text and style on an instance and then call draw with a SpriteBatch at a
 * position.
 */
package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.files.FileHandle;

public abstract class Font {

	/**
	 * String keys naming font attributes; nothing in this class reads them.
	 */
	public static final String FONT = "font";
	public static final String FONT_SIZE = "fontSize";
	public static final String FONT_COLOR = "fontColor";
	public static final String FONT_SHADOW_DX = "fontShadowDx";
	public static final String FONT_SHADOW_DY = "fontShadowDy";
	public static final String FONT_SHADOW_RADIUS = "fontShadowRadius";
	public static final String FONT_SHADOW_COLOR = "fontShadowColor";
	public static final String FONT_SHADOW = "fontShadow";
	
	
	/**
	 * Stays 0 until setFontSize is called; the base class only stores it, so how size affects
	 * rendering is left to subclasses.
	 */
	private int mFontSize;
	private FileHandle mFontFile = null;
	/**
	 * Null until setText is called; subclasses read it through getText when drawing or measuring.
	 */
	private String mText = null;

	public Font(FileHandle fontFile) {
		setFontFile(fontFile);
	}

	/**
	 * Private and called only from the constructor, so the font file cannot change for the
	 * lifetime of an instance.
	 */
	private void setFontFile(FileHandle fontFile) {
		mFontFile = fontFile;
	}

	protected FileHandle getFontFile() {
		return mFontFile;
	}

	public abstract void dispose() ;
	
	/**
	 * 设置字体大小
	 * 
	 * @param size
	 */
	public void setFontSize(int size) {
		mFontSize = size;
	}
	
	public int getFontSize(){
		return mFontSize;
	}

	/**
	 * 设置字体颜色
	 * 
	 * @param color
	 *            字体颜色；16进制，如ffffff;
	 */
	public abstract void setFontColor(String color);

	/**
	 * 设置字体的阴影效果
	 * 
	 * @param dx
	 *            阴影在x轴方向的偏移量
	 * @param dy
	 *            阴影在y轴方向的偏移量
	 * @param radius
	 *            阴影半径，阴影模糊度
	 * @param color
	 *            阴影颜色
	 */
	public abstract void setShadow(float dx, float dy, float radius, String color);
	/**
	 * 汉字实际占的宽度
	 * @return
	 */
	public abstract float getWidth();
	/**
	 * 汉字实际占的高度
	 * @return
	 */
	public abstract float getHeight();

	public abstract void draw(final float x, final float y,
			final SpriteBatch batch);

	public abstract void setFontAlpha(int alpha);
	
	public abstract void setFontScale(float x);

	public void setText(String text) {
		mText = text;
	}

	public String getText() {
		return mText;
	}
	
}
