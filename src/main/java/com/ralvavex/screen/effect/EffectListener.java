package com.ralvavex.screen.effect;

/** Told when an actor effect completes. */
public interface EffectListener {
	void onEffectComplete(String effectName);
}
