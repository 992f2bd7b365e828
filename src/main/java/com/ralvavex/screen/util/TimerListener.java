/*
 * Receives the name a timer was registered under each time it fires.
 */
package com.ralvavex.screen.util;

public interface TimerListener {
	void onTimer(String timerName);
}
