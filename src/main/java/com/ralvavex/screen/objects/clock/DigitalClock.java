package com.ralvavex.screen.objects.clock;

import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.engine.graphics.g2d.TextureAtlas.AtlasRegion;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;

/**
 * Shows hours and minutes ("HH:mm") with the theme atlas's glyphs prefix plus character, ':' falling
 * back to prefix plus "split"; 12- or 24-hour as the host says until a format is set.
 */
public class DigitalClock extends Clock {
	public enum TimeFormat { _12, _24 }

	private final String mPrefix;
	private final TextureAtlas mAtlas;
	private TimeFormat mFormat;
	private int mCharSpan;

	public DigitalClock(JSONObject config) {
		initialize(config);
		mPrefix = config.getString("prefix");
		mAtlas = JoyFileIO.getThemeSkin();
	}

	public void setTimeFormat(TimeFormat format) {
		mFormat = format;
	}

	public void setCharSpan(int span) {
		mCharSpan = span;
	}

	/** The time as shown: hours (1 to 12 in 12-hour format), ':' and two-digit minutes. */
	public String getText() {
		boolean twelve = mFormat == null ? JoyGame.GetInstance().GetSysObserver().isTimeFormat12() : mFormat == TimeFormat._12;
		int h = twelve ? (getHour() + 11) % 12 + 1 : getHour();
		return String.format("%02d:%02d", h, getMinute());
	}

	@Override
	public void onDraw(SpriteBatch batch, boolean needRestore) {
		float x = mDrawPosition.x;
		for (char c : getText().toCharArray()) {
			AtlasRegion region = mAtlas.findRegion(mPrefix + c);
			if (region == null) region = mAtlas.findRegion(mPrefix + "split");
			if (region == null) continue;
			Sprite glyph = new Sprite(region);
			glyph.setPosition(x, mDrawPosition.y);
			glyph.setScale(getScaleX(), getScaleY());
			glyph.setColor(1, 1, 1, getAlpha());
			glyph.draw(batch);
			x += region.getRegionWidth() + mCharSpan;
		}
	}

	@Override
	public void release() {
		super.release();
		JoyFileIO.releaseSkin(mAtlas);
	}
}
