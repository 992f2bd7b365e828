/*
 * Touch callbacks from the engine go through touch, which flips y and gives the current scene a
 * TouchEvent. start registers one shared listener for the accelerometer and the magnetic field.
 * Their latest readings are combined into a rotation matrix, and azimuth, pitch and roll in
 * degrees go to the scene. registerSensor keeps at most one script listener per sensor type in
 * mSensors, so stop can unregister them all.
 */
package com.ralvavex.screen;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.InputProcessor;
import com.ralvavex.screen.util.SensorListener;
import com.ralvavex.screen.util.TouchEvent;

import java.util.HashMap;
import java.util.Map;

/**
 * Hands touches to the scene (y turned to point up), the device's orientation to the script while
 * the scene runs, and a registered sensor's values to its script listener.
 */
public class JoyInputProcessor implements InputProcessor {
	/**
	 * Keyed by sensor type; registerSensor first removes any listener already stored for that
	 * type.
	 */
	private final Map<Integer, SensorEventListener> mSensors = new HashMap<>();
	private final float[] mGravity = new float[3], mGeomagnetic = new float[3];
	/**
	 * Orientation is sent only after both sensors have reported at least once since start.
	 */
	private boolean mHasGravity, mHasGeomagnetic;

	private final SensorEventListener mOrientation = new SensorEventListener() {
		@Override
		public void onSensorChanged(SensorEvent event) {
			// Any event that is not from the accelerometer is taken as magnetic field, the only
			// other sensor start registers.
			boolean accel = event.sensor.getType() == Sensor.TYPE_ACCELEROMETER;
			System.arraycopy(event.values, 0, accel ? mGravity : mGeomagnetic, 0, 3);
			mHasGravity |= accel;
			mHasGeomagnetic |= !accel;
			float[] r = new float[9], angles = new float[3];
			JoyScene scene = JoyGame.GetInstance().GetCurrentScene();
			// getRotationMatrix returns false when the readings cannot give a matrix, and then no
			// orientation is sent.
			if (scene != null && mHasGravity && mHasGeomagnetic && SensorManager.getRotationMatrix(r, null, mGravity, mGeomagnetic)) {
				SensorManager.getOrientation(r, angles);
				// getOrientation gives radians, so an azimuth of pi/2 reaches the scene as 90.
				scene.OnOrientationChange((float) Math.toDegrees(angles[0]), (float) Math.toDegrees(angles[1]),
						(float) Math.toDegrees(angles[2]));
			}
		}

		@Override
		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	private static SensorManager sensorManager() {
		return (SensorManager) Gdx.app.getContext().getSystemService(Context.SENSOR_SERVICE);
	}

	private void touch(int type, int x, int y) {
		JoyScene scene = JoyGame.GetInstance().GetCurrentScene();
		// Engine y counts down from the top and scene y counts up from the bottom: with a height
		// of 1280, a touch at y=1000 becomes 280.
		if (scene != null) scene.DoSceneAction(new TouchEvent(type, x, Gdx.graphics.getHeight() - y));
	}

	@Override
	public boolean touchDown(int x, int y, int pointer, int button) {
		touch(TouchEvent.DOWN, x, y);
		return true;
	}

	@Override
	public boolean touchDragged(int x, int y, int pointer) {
		touch(TouchEvent.MOVE, x, y);
		return true;
	}

	@Override
	public boolean touchUp(int x, int y, int pointer, int button) {
		touch(TouchEvent.UP, x, y);
		return true;
	}

	/** Starts following the device's orientation, where it has the sensors for it. */
	void start() {
		SensorManager sm = sensorManager();
		// Cleared so readings from before the last stop are not combined with new ones.
		mHasGravity = mHasGeomagnetic = false;
		for (int type : new int[] {Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_MAGNETIC_FIELD}) {
			Sensor s = sm.getDefaultSensor(type);
			// A device missing either sensor still registers the other, but orientation then never
			// reaches the scene, because both flags are needed.
			if (s != null) sm.registerListener(mOrientation, s, SensorManager.SENSOR_DELAY_UI);
		}
	}

	/** Stops the orientation and every registered sensor. */
	void stop() {
		if (Gdx.app == null) return;
		sensorManager().unregisterListener(mOrientation);
		// The keys are copied first because removeSensor changes the map during the loop.
		for (Integer type : mSensors.keySet().toArray(new Integer[0])) removeSensor(type);
	}

	/** type is an android.hardware.Sensor type; false when the device has no such sensor. */
	public boolean registerSensor(int type, final SensorListener listener) {
		removeSensor(type);
		Sensor sensor = sensorManager().getDefaultSensor(type);
		if (sensor == null) return false;
		SensorEventListener l = new SensorEventListener() {
			@Override
			public void onSensorChanged(SensorEvent e) {
				// Missing axes become 0, so a sensor with one value gives (value, 0, 0).
				listener.onSensorChanged(e.values[0], e.values.length > 1 ? e.values[1] : 0, e.values.length > 2 ? e.values[2] : 0);
			}

			@Override
			public void onAccuracyChanged(Sensor s, int accuracy) {
			}
		};
		// Stored before registering, so stop or removeSensor unregisters it even when
		// registerListener returns false.
		mSensors.put(type, l);
		return sensorManager().registerListener(l, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	public void removeSensor(int type) {
		SensorEventListener l = mSensors.remove(type);
		if (l != null) sensorManager().unregisterListener(l);
	}
}
