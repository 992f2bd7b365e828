package com.ralvavex.screen.util;

/** A touch in screen pixels, y pointing up. */
public class TouchEvent {
	public static final int DOWN = 0, MOVE = 1, UP = 2;

	public final int type;
	public final float x, y;

	public TouchEvent(int type, float x, float y) {
		this.type = type;
		this.x = x;
		this.y = y;
	}

	public boolean isTouchUp() {
		return type == UP;
	}
}
