package com.ralvavex;

import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;

import com.ralvavex.engine.graphics.g2d.SpriteBatch.Quad;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyScene;

import org.junit.Test;

/**
 * The example: starts the host stand-in on a theme (-Dtheme, default the sample), runs it a few
 * seconds, taps at each -Dtaps "x,y;x,y" (screen pixels, y up), posts -Dmessage, then prints the
 * last frame's quads; the host prints each system call as it comes.
 */
public class HostRun extends ThemeTest {
	@Test
	public void run() {
		start(System.getProperty("theme", SAMPLE.getAbsolutePath()), null);
		frames(3);
		for (String tap : System.getProperty("taps", "").split(";")) {
			if (tap.isEmpty()) continue;
			String[] xy = tap.split(",");
			touch(MotionEvent.ACTION_DOWN, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			touch(MotionEvent.ACTION_UP, Float.parseFloat(xy[0]), Float.parseFloat(xy[1]));
			frames(0.5);
		}
		if (System.getProperty("message") != null) ViewProxy.postMessage(System.getProperty("message"));
		frames(1);
		System.out.println("screen " + JoyScene.GetGlobalBatch().quads.size() + " quads, bottom first:");
		for (Quad q : JoyScene.GetGlobalBatch().quads) System.out.println("  " + q);
	}
}
