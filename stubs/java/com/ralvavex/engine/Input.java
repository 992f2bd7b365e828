package com.ralvavex.engine;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/** Stand-in for the engine's input: the touch processor and which sensors the device has. */
public class Input {
	public enum Peripheral { Accelerometer, Compass }

	private final SensorManager sensors;
	private InputProcessor processor;

	public Input(Context ctx) {
		sensors = (SensorManager) ctx.getSystemService(Context.SENSOR_SERVICE);
	}

	public boolean isPeripheralAvailable(Peripheral p) {
		int type = p == Peripheral.Compass ? Sensor.TYPE_MAGNETIC_FIELD : Sensor.TYPE_ACCELEROMETER;
		return sensors != null && sensors.getDefaultSensor(type) != null;
	}

	public void setInputProcessor(InputProcessor processor) {
		this.processor = processor;
	}

	public InputProcessor getInputProcessor() {
		return processor;
	}
}
