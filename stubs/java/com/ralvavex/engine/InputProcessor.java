package com.ralvavex.engine;

/** Stand-in for the engine's touch callbacks; coordinates are view pixels, y pointing down. */
public interface InputProcessor {
	boolean touchDown(int x, int y, int pointer, int button);
	boolean touchDragged(int x, int y, int pointer);
	boolean touchUp(int x, int y, int pointer, int button);
}
