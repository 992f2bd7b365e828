package com.ralvavex.engine;

/** Stand-in for the engine's application lifecycle callbacks. */
public interface ApplicationListener {
	void create();
	void resize(int width, int height);
	void render();
	void pause();
	void resume();
	void dispose();
}
