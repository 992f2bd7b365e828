package com.ralvavex.screen.objects;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.engine.graphics.g2d.TextureAtlas.AtlasRegion;
import com.ralvavex.engine.utils.Array;
import com.ralvavex.screen.animation.JoyAniListener;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;
import com.ralvavex.screen.util.JoyException;
import com.ralvavex.screen.util.TouchEvent;

/**
 * An actor that plays frame animations: the atlas regions named by a prefix, in index order, one
 * every interval. Mode 0 plays forward in time, 2 backward, 1 shows the frame at the time set by
 * setUpdateTime or by dragging across the actor. With no animation it draws its still drawable.
 */
public class JoySpriteDyn extends JoySpriteSt {
	private final TextureAtlas mAtlas;
	private Array<AtlasRegion> mFrames = new Array<>();
	private boolean mLoop, mEnded;
	private JoyAniListener mAniListener;
	private float mInterval = 0.1f, mTime, mDelay, mTouchX;
	private int mAniMode;

	public JoySpriteDyn(JSONObject param) throws JoyException {
		super(param);
		JSONObject init = param.getJSONObject("joy_actor_init");
		mAtlas = init.has("skin") ? JoyFileIO.getSkin(JoyFileIO.readFile(init.getJSONObject("skin"))) : JoyFileIO.getThemeSkin();
	}

	public void SetAnimation(String name) {
		setAnimationState(name, false, null);
	}

	public void SetAnimation(String name, boolean loop) {
		setAnimationState(name, loop, null);
	}

	public void SetAnimation(String name, boolean loop, float duration) {
		setAnimationState(name, loop, null);
		setTime(duration);
	}

	/** Starts the frames named name; an empty name stops the animation. */
	public void setAnimationState(String name, boolean loop, JoyAniListener listener) {
		mFrames = name.isEmpty() ? new Array<>() : mAtlas.findRegions(name);
		mLoop = loop;
		mAniListener = listener;
		mEnded = false;
		mTime = mAniMode == 2 ? GetAnimationDurTime() : 0;
	}

	public float GetAnimationDurTime() {
		return mInterval * mFrames.size();
	}

	public void setAniMode(int mode) {
		mAniMode = mode;
	}

	public int getAniMode() {
		return mAniMode;
	}

	public void SetDelayTime(float time) {
		mDelay = time;
	}

	public void SetIntervalTime(float time) {
		mInterval = time;
	}

	/** Sets the animation's current time. */
	public void setUpdateTime(float time) {
		mTime = Math.max(0, Math.min(time, GetAnimationDurTime()));
	}

	/** Sets the animation's whole duration. */
	public void setTime(float duration) {
		if (!mFrames.isEmpty()) mInterval = duration / mFrames.size();
	}

	@Override
	protected boolean takesTouch() {
		return super.takesTouch() || mAniMode == 1;
	}

	/** In mode 1 a drag across the actor's width moves the time through the whole animation. */
	@Override
	protected void onTouch(TouchEvent event) {
		if (mAniMode == 1 && event.type == TouchEvent.MOVE && getWidth() > 0) {
			setUpdateTime(mTime + (event.x - mTouchX) / getWidth() * GetAnimationDurTime());
		}
		mTouchX = event.x;
		super.onTouch(event);
	}

	@Override
	public void onDraw(SpriteBatch batch, boolean needRestore) {
		if (mFrames.isEmpty()) {
			super.onDraw(batch, needRestore);
			return;
		}
		float duration = GetAnimationDurTime();
		if (needRestore && mAniMode != 1) {
			float dt = Gdx.graphics.getDeltaTime();
			if (mDelay > 0) {
				mDelay -= dt;
			} else {
				mTime += mAniMode == 2 ? -dt : dt;
			}
			if (mTime >= duration || mTime < 0) {
				if (mLoop) {
					mTime = (mTime % duration + duration) % duration;
				} else {
					mTime = mTime < 0 ? 0 : duration;
					end();
				}
			}
		}
		AtlasRegion region = mFrames.get(Math.max(0, Math.min(mFrames.size() - 1, (int) (mTime / mInterval))));
		Sprite frame = new Sprite(region);
		frame.setPosition(mDrawPosition.x, mDrawPosition.y);
		frame.setOrigin(getPositon().x - mDrawPosition.x, getPositon().y - mDrawPosition.y);
		frame.setScale(getScaleX(), getScaleY());
		frame.setRotation(getRotation());
		frame.setColor(1, 1, 1, getAlpha());
		frame.draw(batch);
	}

	private void end() {
		if (mEnded) return;
		mEnded = true;
		if (mAniListener != null) mAniListener.onAnimationEnd(getActorName());
	}

	@Override
	public void release() {
		super.release();
		JoyFileIO.releaseSkin(mAtlas);
	}
}
