/*
 * Keeps two registries of sounds, one by game-data name and one by integer id for files that
 * scripts add. Each Sound holds at most one live MediaPlayer. Every play call goes through play,
 * which releases the sound's previous player before building a new one, so replaying restarts the
 * sound rather than overlapping it. stop, release and ReleaseSounds release players; release and
 * ReleaseSounds also drop entries.
 */
package com.ralvavex.screen.sound;

import android.media.MediaPlayer;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;

import java.util.HashMap;
import java.util.Map;

/**
 * The theme's sounds by name ({"name", "file"} in the game data) and the sounds scripts add, by id,
 * played with Android's MediaPlayer while the host has sound enabled.
 */
public class JoySoundFacade {
	private static class Sound {
		final String name;
		final FileHandle file;
		/**
		 * Null while the sound is not playing; it is set only after start succeeds and is cleared
		 * by stop.
		 */
		MediaPlayer player;

		Sound(String name, FileHandle file) {
			this.name = name;
			this.file = file;
		}
	}

	private static final Map<String, Sound> named = new HashMap<>();
	private static final Map<Integer, Sound> added = new HashMap<>();
	private static int genId = 0;

	public static void InitSounds(JSONArray sounds) {
		for (int i = 0; i < sounds.length(); i++) {
			JSONObject sound = sounds.getJSONObject(i);
			// Each entry is itself the file descriptor passed to readFile; when a name repeats,
			// the map keeps the last entry.
			named.put(sound.getString("name"), new Sound(sound.getString("name"), JoyFileIO.readFile(sound)));
		}
	}

	/** path is a file of the current theme; returns the id to play it by. */
	public static int addSoundFromUser(String path) {
		String theme = JoyGame.GetInstance().GetSysObserver().getCurrentTheme();
		// Pre-increment makes ids start at 1, and genId is not reset by ReleaseSounds, so ids keep
		// rising within a run.
		added.put(++genId, new Sound(path, JoyFileIO.readFile(JoyFileIO.fromPackage(theme, path, JoyConfig.readFromPack, JoyConfig.resPack))));
		return genId;
	}

	public static void PlaySounds(String name, boolean loop, float lvol, float rvol) {
		play(named.get(name), loop, lvol, rvol, null);
	}

	public static void playSound(String name, boolean loop, SoundListener listener) {
		play(named.get(name), loop, 1, 1, listener);
	}

	public static void playSound(int id, boolean loop, SoundListener listener) {
		play(added.get(id), loop, 1, 1, listener);
	}

	public static void StopSound(String name) {
		stop(named.get(name));
	}

	public static void stopSound(int id) {
		stop(added.get(id));
	}

	public static void release(int id) {
		stop(added.remove(id));
	}

	public static void ReleaseSounds() {
		for (Sound s : named.values()) stop(s);
		for (Sound s : added.values()) stop(s);
		named.clear();
		added.clear();
	}

	private static void play(Sound sound, boolean loop, float lvol, float rvol, SoundListener listener) {
		// Unknown names or ids map to null and are ignored, as is every play while the host has
		// sound turned off.
		if (sound == null || !JoyGame.GetInstance().GetSysObserver().isSoundEnable()) return;
		stop(sound);
		try {
			MediaPlayer player = new MediaPlayer();
			player.setDataSource(sound.file.path());
			player.setLooping(loop);
			player.setVolume(lvol, rvol);
			// On completion, a non-looping sound releases its own player before the listener hears
			// its name, which is the path for sounds added by id.
			player.setOnCompletionListener(mp -> {
				if (!loop) stop(sound);
				if (listener != null) listener.onSoundEnd(sound.name);
			});
			player.prepare();
			player.start();
			sound.player = player;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static void stop(Sound sound) {
		if (sound == null || sound.player == null) return;
		sound.player.release();
		sound.player = null;
	}
}
