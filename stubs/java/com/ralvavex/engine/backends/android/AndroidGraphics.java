package com.ralvavex.engine.backends.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.ralvavex.engine.ApplicationListener;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.InputProcessor;
import com.ralvavex.engine.graphics.GL20;

/**
 * Stand-in for the engine's Android graphics: a plain View that calls create() and resize() once
 * it has a size, then render() about every 16 ms on the main Looper while resumed, and hands its
 * touches to Gdx.input's processor.
 */
public class AndroidGraphics {
	final ApplicationListener listener;
	private final View view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private boolean created, running = true;
	private long lastFrame, frameId;
	private float deltaTime;

	private final Runnable frame = new Runnable() {
		@Override
		public void run() {
			// only the current application renders
			if (Gdx.graphics != AndroidGraphics.this) return;
			long now = SystemClock.uptimeMillis();
			deltaTime = (now - lastFrame) / 1000f;
			lastFrame = now;
			frameId++;
			listener.render();
			handler.postDelayed(this, 16);
		}
	};

	AndroidGraphics(Context ctx, ApplicationListener listener, AndroidApplicationConfiguration cfg) {
		this.listener = listener;
		view = new View(ctx) {
			@Override
			protected void onSizeChanged(int w, int h, int oldw, int oldh) {
				Gdx.gl = new GL20(w, h);
				if (!created) {
					created = true;
					listener.create();
				}
				listener.resize(w, h);
				if (running) start();
			}

			@Override
			public boolean onTouchEvent(MotionEvent e) {
				InputProcessor p = Gdx.input.getInputProcessor();
				if (p == null || !running) return true;
				int x = (int) e.getX(), y = (int) e.getY();
				// This stub forwards only the first pointer's down, move and up, always as pointer
				// 0 and button 0, so a second finger never reaches the processor as its own
				// pointer.
				switch (e.getActionMasked()) {
				case MotionEvent.ACTION_DOWN: p.touchDown(x, y, 0, 0); break;
				case MotionEvent.ACTION_MOVE: p.touchDragged(x, y, 0); break;
				case MotionEvent.ACTION_UP: p.touchUp(x, y, 0, 0); break;
				}
				return true;
			}
		};
	}

	private void start() {
		handler.removeCallbacks(frame);
		lastFrame = SystemClock.uptimeMillis();
		handler.postDelayed(frame, 16);
	}

	void pause() {
		if (!running) return;
		running = false;
		handler.removeCallbacks(frame);
		if (created) listener.pause();
	}

	void resume() {
		if (running) return;
		running = true;
		if (created) {
			listener.resume();
			start();
		}
	}

	public View getView() {
		return view;
	}

	public int getWidth() {
		return view.getWidth();
	}

	public int getHeight() {
		return view.getHeight();
	}

	public long getFrameId() {
		return frameId;
	}

	public float getDeltaTime() {
		return deltaTime;
	}
}
