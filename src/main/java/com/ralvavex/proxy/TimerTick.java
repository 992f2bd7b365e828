package com.ralvavex.proxy;

import com.ralvavex.screen.JoyScene;

import java.util.Calendar;
import java.util.TimerTask;

/**
 * The timer tick that ViewProxy schedules: hands the current date and time to the scene's clocks.
 */
class TimerTick extends TimerTask {
	@Override
	public void run() {
		Calendar c = Calendar.getInstance();
		JoyScene.UpdateTime(c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
				c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND),
				c.get(Calendar.DAY_OF_WEEK));
	}
}
