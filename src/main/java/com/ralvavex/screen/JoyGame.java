/*
 * Keeps one application object per process, which the engine drives through create, then render
 * once per frame, with pause, resume and dispose around it. The scene exists only from create to
 * dispose; render and resume do nothing while it is null, and postMessage drops messages then.
 * SetObserver must run before create, because create, resume and both unread counts call the
 * observer directly. The one input processor is started in create and stopped in dispose.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.ApplicationListener;
import com.ralvavex.engine.Gdx;
import com.ralvavex.screen.effect.WaterRippleEffect;
import com.ralvavex.screen.util.LockStatus;
import com.ralvavex.screen.util.TimerUtil;

/**
 * The engine application: one per process. create() loads the observer's current theme into a
 * new scene; each frame runs the timers and draws the scene; dispose() releases it.
 */
public class JoyGame implements ApplicationListener {
	private static JoyGame instance;

	private JoySysCallObserver mObserver;
	private JoyScene mScene;
	private LockStatus mLockStatus = LockStatus.LOCKED;
	private final JoyInputProcessor mInput = new JoyInputProcessor();

	/**
	 * The first call creates the instance and every later call returns that same object.
	 */
	public static JoyGame GetInstance() {
		if (instance == null) instance = new JoyGame();
		return instance;
	}

	public void SetObserver(JoySysCallObserver observer) {
		mObserver = observer;
	}

	public JoySysCallObserver GetSysObserver() {
		return mObserver;
	}

	public JoyScene GetCurrentScene() {
		return mScene;
	}

	public JoyInputProcessor getInputPorcessor() {
		return mInput;
	}

	public void setLockStatus(LockStatus status) {
		mLockStatus = status;
	}

	public LockStatus getLockStatus() {
		return mLockStatus;
	}

	public int getUnReadCall() {
		return mObserver.getUnReadCall();
	}

	public int getUnReadMsg() {
		return mObserver.getUnReadMsg();
	}

	/**
	 * A message posted while there is no scene is dropped.
	 */
	public void postMessage(String msg) {
		if (mScene != null) mScene.processMsg(msg);
	}

	@Override
	public void create() {
		mObserver.onLoadStart();
		// The screen size goes into JoyConfig before the scene is built, so the fractional
		// positions actors load in initData scale to the real screen.
		resize(Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		mLockStatus = LockStatus.LOCKED;
		mScene = new JoyScene();
		mScene.initData(null, mObserver.isThemeTranslucent());
		// Touches and sensors reach the scene only once the scene exists.
		Gdx.input.setInputProcessor(mInput);
		mInput.start();
		mObserver.onLoadFinish();
	}

	@Override
	public void resize(int width, int height) {
		JoyConfig.screenWidthDestiny = width;
		JoyConfig.screenHeightDestiny = height;
	}

	@Override
	public void render() {
		if (mScene == null) return;
		// Timers advance before drawing, so the scene draws the state for this frame's time.
		TimerUtil.update(Gdx.graphics.getDeltaTime());
		mScene.DrawSense();
		// Ripples are drawn after the scene with the scene's global batch, so they lie on top of
		// it.
		WaterRippleEffect.getInstance().draw(JoyScene.GetGlobalBatch(), Gdx.graphics.getDeltaTime());
	}

	@Override
	public void pause() {
		if (mScene != null) mScene.pause();
	}

	@Override
	public void resume() {
		if (mScene == null) return;
		mObserver.onResumeStart();
		mScene.resume();
	}

	@Override
	public void dispose() {
		mInput.stop();
		if (mScene != null) mScene.ReleaseSense();
		// With mScene null, render, resume and input forwarding do nothing until the next create.
		mScene = null;
	}
}
