package com.ralvavex.screen.util;

/** Hears a registered sensor's values. */
public interface SensorListener {
	void onSensorChanged(float x, float y, float z);
}
