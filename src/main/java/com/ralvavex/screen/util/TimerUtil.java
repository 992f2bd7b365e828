package com.ralvavex.screen.util;

import java.util.ArrayList;
import java.util.List;

/**
 * Script timers run on frame time: the first call after delay seconds, then every interval (once
 * only when the interval is not positive).
 */
public class TimerUtil {
	private static class Timer {
		final String name;
		final float interval;
		final TimerListener listener;
		float wait;

		Timer(String name, float delay, float interval, TimerListener listener) {
			this.name = name;
			this.wait = delay;
			this.interval = interval;
			this.listener = listener;
		}
	}

	private static final List<Timer> timers = new ArrayList<>();

	public static void registerTimer(String name, float delay, float interval, TimerListener listener) {
		timers.add(new Timer(name, delay, interval, listener));
	}

	public static void update(float delta) {
		for (Timer t : new ArrayList<>(timers)) {
			t.wait -= delta;
			if (t.wait > 0) continue;
			if (t.interval > 0) {
				t.wait += t.interval;
			} else {
				timers.remove(t);
			}
			t.listener.onTimer(t.name);
		}
	}

	public static void dispose() {
		timers.clear();
	}
}
