package com.ralvavex.screen.util;

/** Hears each system message posted to the scene. */
public interface EventListener {
	void onEvent(String message);
}
