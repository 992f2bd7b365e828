package com.ralvavex.screen.animation;

/** Told when a frame animation played without looping reaches its end. */
public interface JoyAniListener {
	void onAnimationEnd(String actorName);
}
