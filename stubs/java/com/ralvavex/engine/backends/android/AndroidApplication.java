package com.ralvavex.engine.backends.android;

import android.content.Context;

import com.ralvavex.engine.ApplicationListener;
import com.ralvavex.engine.Files;
import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.Input;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.Font;

/** Stand-in for the engine's Android application: wires Gdx and drives the listener's lifecycle. */
public class AndroidApplication {
	private AndroidGraphics graphics;
	private Context context;

	public void initialize(ApplicationListener listener, AndroidApplicationConfiguration cfg, Context ctx) {
		context = ctx;
		graphics = new AndroidGraphics(ctx, listener, cfg);
		Gdx.app = this;
		Gdx.graphics = graphics;
		Gdx.files = new Files();
		Gdx.input = new Input(ctx);
	}

	public Context getContext() {
		return context;
	}

	public AndroidGraphics getGraphics() {
		return graphics;
	}

	/** Pauses the frames; when finishing, the listener is disposed too. */
	public void doOnPause(boolean finishing) {
		graphics.pause();
		if (finishing) graphics.listener.dispose();
	}

	public void doOnResume() {
		graphics.resume();
	}

	public Font createFont(FileHandle file) {
		return new AndroidFont(file);
	}
}
