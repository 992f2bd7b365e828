package com.ralvavex.engine.backends.android;

/** Stand-in for the engine's surface settings; kept as given, since nothing is rendered. */
public class AndroidApplicationConfiguration {
	public boolean useGL20;
	public int r, g, b, a, depth, stencil;
	public boolean isTranslucent;
}
