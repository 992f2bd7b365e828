package com.ralvavex.engine.graphics.glutils;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the engine's shape renderer: records the rectangles drawn since begin(). */
public class ShapeRenderer {
	public enum ShapeType { Line, Filled }

	public final List<float[]> rects = new ArrayList<>();

	public void begin(ShapeType type) {
		rects.clear();
	}

	public void rect(float x, float y, float width, float height) {
		rects.add(new float[] {x, y, width, height});
	}

	public void end() {
	}

	public void dispose() {
		rects.clear();
	}
}
