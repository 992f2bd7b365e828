package com.ralvavex.screen.transform;

/** Told when a timed transform reaches its end. */
public interface TransformListener {
	void onTransformEnd(String transformName);
}
