package com.ralvavex.screen.objects.clock;

import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.RenderObject;

/** A clock actor; the time it shows is the one the timer last set, shared by every clock. */
public abstract class Clock extends RenderObject {
	private static int year, month, day, hour, minute, second, dayOfWeek;

	/** A clock from the game data: joy_actor_name, joy_actor_pos, joy_actor_box, prefix. */
	public static Clock createFromConfig(JSONObject config) {
		return new DigitalClock(config);
	}

	/** A clock from a script: name, pos, box, prefix; null when it can't be made. */
	public static Clock createFromUser(JSONObject user) {
		try {
			return createFromConfig(new JSONObject().put("joy_actor_name", user.getString("name"))
					.put("joy_actor_pos", user.getString("pos")).put("joy_actor_box", user.getString("box"))
					.put("prefix", user.getString("prefix")));
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	public static void SetTime(int year, int month, int day, int hour, int minute, int second, int dayOfWeek) {
		Clock.year = year;
		Clock.month = month;
		Clock.day = day;
		Clock.hour = hour;
		Clock.minute = minute;
		Clock.second = second;
		Clock.dayOfWeek = dayOfWeek;
	}

	public static int getYear() {
		return year;
	}

	public static int getMonth() {
		return month;
	}

	public static int getDay() {
		return day;
	}

	public static int getDayofWeek() {
		return dayOfWeek;
	}

	public static int getHour() {
		return hour;
	}

	public static int getMinute() {
		return minute;
	}

	public static int getSecond() {
		return second;
	}
}
