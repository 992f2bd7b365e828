package com.ralvavex.screen.effect;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureRegion;

import java.util.ArrayList;
import java.util.List;

/**
 * Water drops on the scene: each ripple spreads from where it fell and fades out over LIFE
 * seconds of frames, drawn after the scene as a quad named "ripple" sized by its radius.
 */
public class WaterRippleEffect {
	private static final float LIFE = 1.5f, SPEED = 200f;
	private static WaterRippleEffect instance;
	private static final TextureRegion RIPPLE = new TextureRegion("ripple", 1, 1);

	/** x, y, age in seconds. */
	private final List<float[]> mDrops = new ArrayList<>();

	public static WaterRippleEffect getInstance() {
		if (instance == null) instance = new WaterRippleEffect();
		return instance;
	}

	public void addDrop(int x, int y) {
		mDrops.add(new float[] {x, y, 0});
	}

	/** Ages the ripples by delta seconds and draws the live ones. */
	public void draw(SpriteBatch batch, float delta) {
		if (mDrops.isEmpty()) return;
		batch.begin();
		for (float[] d : new ArrayList<>(mDrops)) {
			d[2] += delta;
			if (d[2] >= LIFE) {
				mDrops.remove(d);
				continue;
			}
			float r = d[2] * SPEED;
			batch.draw(RIPPLE, d[0] - r, d[1] - r, r, r, 2 * r, 2 * r, 1, 1, 0, 1 - d[2] / LIFE);
		}
		batch.end();
	}

	public static void Release() {
		if (instance != null) instance.mDrops.clear();
	}
}
