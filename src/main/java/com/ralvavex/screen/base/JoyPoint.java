/*
 * A mutable float point whose Increase methods take int steps and whose text form is "x,y".
 */
package com.ralvavex.screen.base;

public class JoyPoint {
	public float x;
	public float y;

	public JoyPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public void IncreaseX(int dx) {
		x += dx;
	}

	public void IncreaseY(int dy) {
		y += dy;
	}

	@Override
	public String toString() {
		return x + "," + y;
	}
}
