/*
 * Checks sounds, frame timers and sensors through the script API on the sample theme. Sounds are
 * inspected by reflection on JoySoundFacade's static maps, whose entries hold a MediaPlayer.
 * Timers are driven by frames(). Sensors come from Robolectric's sensor manager shadow and must be
 * added before the scene is rebuilt.
 */
package com.ralvavex;

import static com.ralvavex.screen.JoyScriptApi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.MediaPlayer;

import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.sound.JoySoundFacade;

import org.junit.Test;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

public class SoundTimerSensorTest extends ThemeTest {
	private final List<String> told = new ArrayList<>();

	/**
	 * Reads a private static map by field name (named is keyed by sound name, added by id) and
	 * returns the entry's player, or null when there is no entry, so null means the sound is
	 * stopped, ended or released.
	 */
	private static MediaPlayer player(String map, Object key) throws Exception {
		Field f = JoySoundFacade.class.getDeclaredField(map);
		f.setAccessible(true);
		Object sound = ((Map<?, ?>) f.get(null)).get(key);
		if (sound == null) return null;
		Field p = sound.getClass().getDeclaredField("player");
		p.setAccessible(true);
		return (MediaPlayer) p.get(sound);
	}

	@Test
	public void themeAndAddedSoundsPlayLoopAndEnd() throws Exception {
		startSample("");
		playSound("click", false, told::add);
		assertTrue(player("named", "click").isPlaying());
		// ThemeTest reports every clip as 500 ms long, so 0.6 s passes the end; the listener fires
		// and the entry is dropped.
		frames(0.6);
		assertEquals(Arrays.asList("click"), told);
		assertNull(player("named", "click"));
		// A looping sound outlives the same 0.6 s; the right volume comes from the last argument.
		scene().PlaySound("click", true, 0.2f, 0.8f);
		frames(0.6);
		MediaPlayer looping = player("named", "click");
		assertTrue(looping.isPlaying());
		assertEquals(0.8f, shadowOf(looping).getRightVolume(), 1e-6);
		scene().StopSound("click");
		assertNull(player("named", "click"));

		int id = addSound("spinedata/click.wav");
		playSound(id, true, null);
		assertTrue(player("added", id).isPlaying());
		stopSound(id);
		assertNull(player("added", id));
		releaseSound(id);
		// After release, the id plays nothing.
		playSound(id, true, null);
		assertNull(player("added", id));

		// With sound disabled on the host, PlaySounds creates no player.
		host.soundEnable = false;
		PlaySounds("click", true);
		assertNull(player("named", "click"));
		host.soundEnable = true;
		PlaySounds("click", true);
		ViewProxy.Destroy();
		assertNull(player("named", "click"));
	}

	@Test
	public void timersFollowFramesUntilSceneRelease() throws Exception {
		startSample("");
		// t first fires at 0.1 s and then every 0.2 s; once fires only at 0.05 s. At 0.08 s only
		// once has fired, at 0.13 s t joins, and by 0.53 s t has also fired at 0.3 and 0.5 s.
		RegisterTimer("t", 0.1f, 0.2f, told::add);
		RegisterTimer("once", 0.05f, 0, told::add);
		frames(0.08);
		assertEquals(Arrays.asList("once"), told);
		frames(0.05);
		assertEquals(Arrays.asList("once", "t"), told);
		frames(0.4);
		assertEquals(Arrays.asList("once", "t", "t", "t"), told);
		// Rebuilding the scene drops its timers, so the count stays at 4.
		ViewProxy.Pause(true);
		ViewProxy.getView(host, null, host).layout(0, 0, 320, 470);
		frames(0.5);
		assertEquals(4, told.size());
	}

	@Test
	public void sensorsReachScriptWhileSceneRuns() throws Exception {
		startSample("function orientation_event(a, p, r) { JoyScriptApi.saveValue('o', [a, p, r].map(Math.round).join(',')); }");
		// No sensors have been added to the shadow manager yet.
		assertFalse(isSupportAcce());
		ShadowSensorManager sensors = shadowOf((SensorManager) host.getSystemService(Context.SENSOR_SERVICE));
		Sensor accel = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER), compass = ShadowSensor.newInstance(Sensor.TYPE_MAGNETIC_FIELD);
		sensors.addSensor(accel);
		sensors.addSensor(compass);
		assertTrue(isSupportAcce() && isSupportCompass());
		// The scene is rebuilt after the sensors are added so that it registers for them.
		ViewProxy.Pause(true);
		ViewProxy.getView(host, null, host).layout(0, 0, 320, 470);
		frames(0.05);
		registerSensor(Sensor.TYPE_ACCELEROMETER, (x, y, z) -> told.add(x + " " + y + " " + z));
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(compass, new float[] {0, 30, -40}).build(), compass);
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder(accel, new float[] {0, 0, 9.8f}).build(), accel);
		assertEquals("0,0,0", host.values.get("o"));
		// The accelerometer callback receives the raw event values.
		assertEquals(Arrays.asList("0.0 0.0 9.8"), told);
		removeSensor(Sensor.TYPE_ACCELEROMETER);
		ViewProxy.Destroy();
		// Destroy unregisters every sensor listener.
		assertTrue(sensors.getListeners().isEmpty());
	}
}
