package com.ralvavex.screen.effect.partical;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.engine.graphics.g2d.TextureAtlas.AtlasRegion;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.serialization.JoyFileIO;

/**
 * A particle effect actor named after its effect ({"name", "region", "duration", "particles",
 * "speed", optional "continuous"}). Each run emits its particles from the actor's position, evenly
 * spread in direction; they move outward and fade over the duration. A continuous effect runs
 * again until allowComplete; then the listener is told and the actor leaves the scene.
 */
public class ParticalEffectRB extends RenderObject {
	private final TextureAtlas mAtlas;
	private final AtlasRegion mRegion;
	private final int mParticles;
	private final float mSpeed;
	private final ParticalListener mListener;
	private float mDuration, mTime;
	private boolean mContinuous;

	public ParticalEffectRB(JSONObject config, float x, float y, ParticalListener listener) {
		initialize(new JSONObject().put("joy_actor_name", config.getString("name"))
				.put("joy_actor_pos", x / JoyConfig.screenWidthDestiny + "," + y / JoyConfig.screenHeightDestiny)
				.put("joy_actor_box", "0,0,0,0"));
		mAtlas = JoyFileIO.getThemeSkin();
		mRegion = mAtlas.findRegion(config.getString("region"));
		mParticles = config.getInt("particles");
		mSpeed = (float) config.getDouble("speed");
		mDuration = (float) config.getDouble("duration");
		mContinuous = config.optBoolean("continuous");
		mListener = listener;
	}

	public void setDuration(float duration) {
		mDuration = duration;
	}

	/** Lets a continuous effect end after its current run. */
	public void allowComplete() {
		mContinuous = false;
	}

	@Override
	public void onDraw(SpriteBatch batch, boolean needRestore) {
		if (needRestore) mTime += Gdx.graphics.getDeltaTime();
		if (mTime >= mDuration) {
			if (mContinuous) {
				mTime %= mDuration;
			} else {
				JoyGame.GetInstance().GetCurrentScene().mActorList.remove(this);
				release();
				if (mListener != null) mListener.onEffectEnd(getActorName());
				return;
			}
		}
		for (int i = 0; i < mParticles; i++) {
			double angle = 2 * Math.PI * i / mParticles;
			Sprite p = new Sprite(mRegion);
			p.setPosition(getPositon().x + (float) Math.cos(angle) * mSpeed * mTime, getPositon().y + (float) Math.sin(angle) * mSpeed * mTime);
			p.setColor(1, 1, 1, getAlpha() * (1 - mTime / mDuration));
			p.draw(batch);
		}
	}

	@Override
	public void release() {
		super.release();
		JoyFileIO.releaseSkin(mAtlas);
	}
}
