package com.ralvavex.engine;

import com.ralvavex.engine.backends.android.AndroidApplication;
import com.ralvavex.engine.backends.android.AndroidGraphics;
import com.ralvavex.engine.graphics.GL20;

/** Stand-in for the rendering engine's global access point; AndroidApplication.initialize fills it. */
public class Gdx {
	public static AndroidApplication app;
	public static Files files;
	public static AndroidGraphics graphics;
	public static GL20 gl;
	public static Input input;
}
