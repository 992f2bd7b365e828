package com.ralvavex.screen.sound;

/** Told when a sound has played to its end. */
public interface SoundListener {
	void onSoundEnd(String sound);
}
