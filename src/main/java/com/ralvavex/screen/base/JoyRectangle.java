/*
 * Rectangle math that actor collisions and touch hit tests use.
 */
package com.ralvavex.screen.base;

/** An axis-aligned rectangle: bottom-left corner, width and height, in screen pixels. */
public class JoyRectangle {
	public float x, y, width, height;

	public JoyRectangle(float x, float y, float width, float height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	public boolean contains(float px, float py) {
		// Edges count as inside: a box at x=0 with width 10 contains px=10.
		return px >= x && px <= x + width && py >= y && py <= y + height;
	}

	public boolean overlaps(JoyRectangle r) {
		// The comparisons are strict, so two boxes that only share an edge do not overlap.
		return x < r.x + r.width && r.x < x + width && y < r.y + r.height && r.y < y + height;
	}

	@Override
	public String toString() {
		return x + "," + y + "," + width + "," + height;
	}
}
