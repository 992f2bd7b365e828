package com.ralvavex.screen.objects;

/** Hears the touches on one actor; type is TouchEvent.DOWN, MOVE or UP. */
public interface TouchListener {
	void onTouch(int type, float x, float y);
}
