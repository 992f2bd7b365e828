package com.ralvavex.screen.effect.partical;

/** Told when a particle effect has ended and left the scene. */
public interface ParticalListener {
	void onEffectEnd(String effectName);
}
