/*
 * Drives actors in the sample theme through JoyScriptApi's static calls. The tests check the quads
 * the batch recorded, the draw order, and the names that listeners collected in told. Each test
 * starts the sample with an empty or one-function script, advances time with frames, and reads the
 * state back.
 */
package com.ralvavex;

import static com.ralvavex.screen.JoyScriptApi.*;
import static org.junit.Assert.*;

import android.view.MotionEvent;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyScene;
import com.ralvavex.screen.objects.JoySpriteSt;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ActorTest extends ThemeTest {
	/**
	 * Names passed to listeners by animations and transforms, in the order they arrive.
	 */
	private final List<String> told = new ArrayList<>();

	private static int frame() {
		// The atlas region index of the quad drawn for ball, which is its current animation frame.
		return quad("ball").region.index;
	}

	@Test
	public void frameAnimationModesAndTimes() throws Exception {
		startSample("");
		SetActorAction("ball", "ball", false, told::add);
		// Three frames over 0.3 s make each frame last 0.1 s: frame 0 at 0.05 s, frame 1 at 0.15
		// s, and after 0.45 s the non-looping action holds frame 2 and has told its name once.
		assertEquals(0.3f, GetActorDuration("ball"), 1e-6);
		frames(0.05);
		assertEquals(0, frame());
		frames(0.1);
		assertEquals(1, frame());
		frames(0.3);
		assertEquals(2, frame());
		assertEquals(Arrays.asList("ball"), told);
		ClearAction("ball");
		frames(0.05);
		assertEquals(0, frame());

		// With inverse time, the looping action starts from the last frame, 2.
		SetActorInverseTime("ball");
		SetActorAction("ball", "ball", true, null);
		frames(0.05);
		assertEquals(2, frame());
		SetActorFollowTouch("ball");
		SetAniTime(0.15f);
		frames(0.2);
		assertEquals(1, frame());
		setActorTime("ball", 0.6f);
		setActorUpdateTime("ball", 0.5f);
		frames(0.05);
		assertEquals(2, frame());
		SetActorFollowTime("ball");
		SetActorIntervalTime("ball", 1f);
		SetActorDelayTime("ball", 0.5f);
		AddAction("ball", "ball", false, 3f);
		frames(0.9);
		assertEquals(0, frame());
	}

	@Test
	public void motionOrderAndVisibility() throws Exception {
		startSample("");
		float x = GetActorPositionX("star"), y = GetActorPositionY("star");
		IncreaseActorX("star", 10);
		IncreaseActorY("star", 5);
		MoveActor("star", 1, 1);
		// IncreaseActorX, IncreaseActorY and MoveActor all add to the position: 10 + 1 on x and 5
		// + 1 on y.
		assertEquals(x + 11, GetActorPosition("star").x, 1e-3);
		assertEquals(y + 6, GetActorPosition("star").y, 1e-3);
		SetActorPosition("star", 100, 200);
		moveActorRelation("star", "PreBtn");
		frames(0.05);
		// moveActorRelation puts star directly after PreBtn in the draw order, and the drawn quad
		// sits 0.1 of the screen width left of the position that was set.
		assertEquals(drawn().indexOf("prebtn") + 1, drawn().indexOf("star"));
		assertEquals(100 - 0.1f * GetScreenWidth(), quad("star").x, 1e-3);

		setActorFollowX("ball");
		x = GetActorPositionX("ball");
		y = GetActorPositionY("ball");
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, x + 20, y + 30);
		touch(MotionEvent.ACTION_UP, x + 20, y + 30);
		// Following on x only, the drag moves ball 20 across but leaves y where it was, despite
		// the 30 upward.
		assertEquals(x + 20, GetActorPositionX("ball"), 1e-3);
		assertEquals(y, GetActorPositionY("ball"), 1e-3);
	}

	@Test
	public void appearanceAndReset() throws Exception {
		startSample("");
		setActorScale("star", 2);
		setActorAlpha("star", 0.5f);
		setActorAngle("star", 30);
		frames(0.05);
		SpriteBatch.Quad q = quad("star");
		assertEquals(2, q.scaleX, 1e-6);
		assertEquals(0.5f, q.alpha, 1e-6);
		assertEquals(30, q.rotation, 1e-6);
		setActorScale("star", 2, 3);
		assertEquals(3, getActorScaleY("star"), 1e-6);
		float x = GetActorPositionX("star");
		// Offsets the position by 10 while setting scale and angle absolutely; resetActor later
		// restores position, alpha, angle and the box.
		SetActorTransform("star", 10, 0, 1, 1, 45);
		assertEquals(45, getActorAngle("star"), 1e-6);
		assertEquals(1, getActorScaleX("star"), 1e-6);
		assertEquals(x + 10, GetActorPositionX("star"), 1e-3);
		setActorBox("star", 0, 0, 10, 20);
		assertEquals("0.0,0.0,10.0,20.0", getActorBox("star"));
		// The point (5, 15) lies inside the 10 by 20 box, and x = 11 does not.
		assertTrue(isInActorBox("star", 5, 15));
		assertFalse(isInActorBox("star", 11, 15));
		resetActor("star");
		assertEquals(x, GetActorPositionX("star"), 1e-3);
		assertEquals(1, getActorAlpha("star"), 1e-6);
		assertEquals(0, getActorAngle("star"), 1e-6);
		assertFalse(isInActorBox("star", 5, 15));
	}

	@Test
	public void timedTransforms() throws Exception {
		startSample("");
		String pos = addPosTransform("star", 100, 100, 1, "linear", told::add);
		String alpha = addAlphaTransform("ball", 1, 0, "easein", told::add);
		String scale = addScaleTransform("PreBtn", 1, 2, 1, "easeout", null);
		frames(0.5);
		// Half time with easein gives alpha 1 - 0.25 = 0.75; easeout scale from 1 to 2 gives 1 +
		// 0.75 = 1.75, which stays frozen once the transform is removed.
		assertEquals(0.75, getActorAlpha("ball"), 0.03);
		assertEquals(1.75, getActorScaleX("PreBtn"), 0.03);
		removeTransform("PreBtn", scale);
		frames(0.6);
		// Position and alpha finish within 1.1 s and report in registration order; the removed
		// scale never reports.
		assertEquals(Arrays.asList(pos, alpha), told);
		assertEquals(100, GetActorPositionX("star"), 1e-3);
		assertEquals(1.75, getActorScaleX("PreBtn"), 0.03);
		addRotationTransform("star", 0, 90, "linear", null);
		frames(0.2);
		stopActorTransform("star");
		float angle = getActorAngle("star");
		frames(0.2);
		// stopActorTransform halts the rotation, so the angle no longer changes.
		assertEquals(angle, getActorAngle("star"), 1e-6);
	}

	@Test
	public void runTimeActorsAndParents() throws Exception {
		startSample("");
		assertTrue(addDynamic("{\"drawFile\": \"ball\", \"pos\": \"0.1,0.1\", \"box\": \"0,0,0.1,0.1\", \"name\": \"b2\"}", "star"));
		assertTrue(addStatic("{\"drawFile\": \"star\", \"pos\": \"0.2,0.2\", \"box\": \"0,0,0.1,0.1\", \"name\": \"s2\"}", null));
		assertFalse(addStatic("{\"drawFile\": \"nothing\", \"pos\": \"0.2,0.2\", \"box\": \"0,0,0.1,0.1\", \"name\": \"s3\"}", null));
		frames(0.05);
		// b2 is drawn right after ball and s2 last, and the addStatic with an unknown drawFile
		// fails.
		assertEquals(Arrays.asList("bg", "star", "ball", "ball"), drawn().subList(0, 4));
		assertEquals("star", drawn().get(drawn().size() - 1));
		removeActor("b2");
		setParent("s2", "star");
		MoveActor("star", 10, 20);
		assertEquals(0.2f * GetScreenWidth() + 10, GetActorPositionX("s2"), 1e-3);
		removeParent("s2", "star");
		MoveActor("star", 10, 20);
		// After removeParent, moving star no longer carries s2, which keeps its earlier x.
		assertEquals(0.2f * GetScreenWidth() + 10, GetActorPositionX("s2"), 1e-3);
		frames(0.05);
		assertEquals(Arrays.asList("bg", "star", "ball", "prebtn"), drawn().subList(0, 4));
	}

	@Test
	public void collisionsInOnceAndOutOnce() throws Exception {
		startSample("function collide_event(a, b, what) { JoyScriptApi.saveValue('hit', a + ' ' + b + ' ' + what); }");
		RegisterCollision("star");
		RegisterCollision("ball");
		SetActorPosition("star", (int) GetActorPositionX("ball"), (int) GetActorPositionY("ball"));
		frames(0.1);
		SetActorPosition("star", 0, 0);
		frames(0.1);
		// The script's collide_event arrives as setValue calls, with in reported once when the
		// actors overlap and out once when they part.
		assertEquals(Arrays.asList("setValue hit=star ball in", "setValue hit=star ball out"), host.calls.subList(2, 4));
		assertEquals(GetActorCollisonRect("star").toString(), getActorBox("star"));
		RemoveCollision("ball");
		SetActorPosition("star", (int) GetActorPositionX("ball"), (int) GetActorPositionY("ball"));
		frames(0.1);
		// With ball unregistered, overlapping again adds no call.
		assertEquals(4, host.calls.size());
	}

	@Test
	public void staticPlayDrawsWithWeight() throws Exception {
		startSample("");
		SpriteBatch batch = JoyScene.GetGlobalBatch();
		batch.begin();
		((JoySpriteSt) scene().getActor("star")).Play(batch, "", 1, 0.5f, 0, 0);
		SpriteBatch.Quad q = batch.quads.get(batch.quads.size() - 1);
		assertEquals("star", q.name);
		assertEquals(0.5f, q.alpha, 1e-6);
		assertEquals(quad("star").x, q.x, 1e-6);
		batch.end();
	}
}
