/*
 * Exercises three screen effects through the script API on the sample theme: particle effects that
 * are played, moved, cleared and released; an eraser effect that reports only after an unbroken
 * sweep over an actor's box; and a water ripple. Each test advances time with frames() and reads
 * the quads of the last drawn frame. The told list collects the names passed to completion
 * listeners.
 */
package com.ralvavex;

import static com.ralvavex.screen.JoyScriptApi.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.ralvavex.engine.graphics.g2d.SpriteBatch.Quad;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.base.JoyRectangle;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class EffectTest extends ThemeTest {
	/**
	 * Effect names handed to completion callbacks, in firing order; each test gets a fresh list.
	 */
	private final List<String> told = new ArrayList<>();

	@Test
	public void particleEffectsEmitFadeAndLeave() throws Exception {
		startSample("");
		assertEquals("spark", playEffect(100, 100, "spark", told::add));
		setEffectDuration("spark", 0.5f);
		frames(0.1);
		Quad early = quad("spark");
		// Eight quads named spark in one frame means the effect has emitted eight particles.
		assertEquals(8, java.util.Collections.frequency(drawn(), "spark"));
		frames(0.2);
		assertTrue(quad("spark").x > early.x && quad("spark").alpha < early.alpha);
		// The frames add up to 0.1 + 0.2 + 0.3 = 0.6 s, which passes the 0.5 s duration, so the
		// listener has fired and the actor is gone.
		frames(0.3);
		assertEquals(Arrays.asList("spark"), told);
		assertTrue(scene().getActor("spark").isNull());

		// The rain effect draws with the spark region, so its particles show as quads named spark;
		// speed 0 keeps each particle where it was emitted.
		int id = addEffect("{\"name\": \"rain\", \"region\": \"spark\", \"duration\": 0.2, \"particles\": 2, \"speed\": 0, \"continuous\": true}");
		playEffect(10, 10, id, told::add);
		SetEffectPos("rain", 50, 60);
		frames(0.5);
		// Because the particles do not move, a spark at x 50 shows that new particles use the
		// position set after playing.
		assertEquals(50, quad("spark").x, 1e-3);
		clearEffect("rain");
		// The 0.25 s wait exceeds the 0.2 s duration, so after clearing the rain listener fires
		// too.
		frames(0.25);
		assertEquals(Arrays.asList("spark", "rain"), told);
		releaseEffect(id);
		// Once released, the id no longer names an effect.
		assertThrows(NullPointerException.class, () -> playEffect(0, 0, id, null));
	}

	@Test
	public void eraserWipesActorThenTellsListenerAndScript() throws Exception {
		startSample("function effect_complete(name, trigger) { JoyScriptApi.saveValue('effect', name + ' ' + trigger); }");
		SetActorEffect("star", "eraser", told::add, "wiped");
		JoyRectangle box = GetActorCollisonRect("star");
		// Crosses rows 1, 4, 7 and 9 of a 10 by 10 grid laid over the box, moving through each
		// cell centre, for example x = box.x + 0.5 * width / 10 for the first cell.
		Runnable sweep = () -> {
			for (int row : new int[] {1, 4, 7, 9}) {
				for (int x = 0; x < 10; x++) touch(MotionEvent.ACTION_MOVE, box.x + (x + 0.5f) * box.width / 10, box.y + (row + 0.5f) * box.height / 10);
			}
		};
		touch(MotionEvent.ACTION_DOWN, box.x + 1, box.y + 1);
		// Pausing and resuming between the press and the sweep breaks the stroke, so this sweep
		// must not count as a wipe.
		controller.pause();
		controller.resume();
		sweep.run();
		assertTrue(told.isEmpty());
		touch(MotionEvent.ACTION_DOWN, box.x + 1, box.y + 1);
		sweep.run();
		assertEquals(Arrays.asList("eraser"), told);
		// The script's effect_complete receives the effect name and the trigger string given to
		// SetActorEffect.
		assertEquals("eraser wiped", host.values.get("effect"));
		frames(0.05);
		assertFalse(drawn().contains("star"));
	}

	@Test
	public void waterRippleSpreadsFadesAndEnds() throws Exception {
		startSample("");
		addDrop(100, 200);
		frames(0.2);
		Quad first = quad("ripple");
		frames(0.5);
		assertTrue(quad("ripple").width > first.width && quad("ripple").alpha < first.alpha);
		// The ripple stays centred on the drop: x plus half the width equals 100.
		assertEquals(100, quad("ripple").x + quad("ripple").width / 2, 1e-3);
		frames(1);
		assertNull(quad("ripple"));
		addDrop(0, 0);
		// Rebuilding the scene discards the pending drop.
		ViewProxy.Pause(true);
		ViewProxy.getView(host, null, host).layout(0, 0, 320, 470);
		frames(0.1);
		assertNull(quad("ripple"));
	}
}
