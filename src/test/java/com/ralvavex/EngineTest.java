/*
 * Checks the engine end to end on the sample theme: loading from a folder or a zip pack, draw
 * order, touch routing, pause and resume, messages to script and listeners, clock time from the
 * timer thread, and debug boxes. Each test starts the host activity, advances the main looper with
 * frames(), then reads the host's recorded calls and values or the last frame's quads.
 */
package com.ralvavex;

import static org.junit.Assert.*;

import android.view.MotionEvent;
import android.view.View;

import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.objects.clock.Clock;
import com.ralvavex.screen.util.EventListener;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class EngineTest extends ThemeTest {
	@Test
	public void loadsThemeFolderAndRunsSceneInit() throws Exception {
		startSample("function scene_init() { JoyScriptApi.saveValue('init', 'ran'); }");
		// The load callbacks bracket scene_init, so the script's saved value appears between them.
		assertEquals(Arrays.asList("onLoadStart", "setValue init=ran", "onLoadFinish"), host.calls);
		View view = host.findViewById(android.R.id.content);
		// The engine view is the first child of the content view and is the same object ViewProxy
		// hands out.
		View engineView = ((android.view.ViewGroup) view).getChildAt(0);
		assertSame(engineView, ViewProxy.getView(host, null, host));
		int actors = scene().mActorList.size();
		// Releasing and reinitialising the scene must rebuild the same actor count, not add to it.
		scene().ReleaseSense();
		scene().initData(null, false);
		assertEquals(actors, scene().mActorList.size());
	}

	@Test
	public void loadsThemeFromPack() throws Exception {
		// Two nested zips: the pack holds the theme under sample/, and the outer zip holds the
		// pack under assets/.
		File pack = tmp.newFile("out.dll"), apk = tmp.newFile("assets.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pack)); Stream<Path> files = Files.walk(SAMPLE.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				if (Files.isDirectory(p)) continue;
				// The sample/ prefix must match the theme name passed to start, because only
				// entries under that name are used.
				zip.putNextEntry(new ZipEntry("sample/" + SAMPLE.toPath().relativize(p)));
				zip.write(Files.readAllBytes(p));
			}
		}
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(apk))) {
			zip.putNextEntry(new ZipEntry("assets/out.dll"));
			zip.write(Files.readAllBytes(pack.toPath()));
		}
		start("sample", apk.getPath());
		// The call right after the first must already be onLoadFinish.
		assertEquals(Arrays.asList("onLoadFinish"), host.calls.subList(1, 2));
		assertEquals("bg", drawn().get(0));
		assertTrue(drawn().contains("star"));
	}

	@Test
	public void drawsBackgroundThenActorsInOrderAndSkipsHidden() throws Exception {
		startSample("");
		// The background is drawn first, then the actors in list order.
		assertEquals(Arrays.asList("bg", "star", "ball", "prebtn"), drawn().subList(0, 4));
		JoyScriptApi.HideActor("star");
		frames(0.05);
		assertFalse(drawn().contains("star"));
	}

	@Test
	public void translucentThemeRedrawsBackgroundLast() throws Exception {
		startSample("");
		host.translucent = true;
		// Pause(true) releases the scene, and getView plus layout builds a new one that picks up
		// the translucent flag.
		ViewProxy.Pause(true);
		ViewProxy.getView(host, null, host).layout(0, 0, 320, 470);
		frames(0.05);
		List<String> names = drawn();
		assertEquals("bg", names.get(0));
		assertEquals("bg", names.get(names.size() - 1));
	}

	@Test
	public void touchGoesToTopMostTakerAndKeepsFocusUntilUp() throws Exception {
		startSample("var seen = [];"
				+ "function scene_init() {"
				+ " JoyScriptApi.registerListener('ball', function (t, x, y) { seen.push('ball' + t); });"
				+ " JoyScriptApi.registerListener('star', function (t, x, y) { seen.push('star' + t); });"
				+ " JoyScriptApi.addStatic(JSON.stringify({drawFile: 'star', pos: '0.5,0.4', box: '-0.1,-0.05,0.1,0.05', name: 'top'}), 'ball'); }"
				+ "function sys_event(m) { JoyScriptApi.saveValue('seen', seen.join(',')); }");
		float x = JoyScriptApi.GetScreenWidth() * 0.5f, y = JoyScriptApi.GetScreenHeight() * 0.4f;
		touch(MotionEvent.ACTION_DOWN, x, y);
		// The press at (x, y) and the move and release at the corner all reach ball, because focus
		// stays with the taker until release. The second press at the corner reaches no listener.
		touch(MotionEvent.ACTION_MOVE, 0, 0);
		touch(MotionEvent.ACTION_UP, 0, 0);
		touch(MotionEvent.ACTION_DOWN, 0, 0);
		ViewProxy.postMessage("m");
		assertEquals("ball0,ball1,ball2", host.values.get("seen"));

		touch(MotionEvent.ACTION_DOWN, x, y);
		// Pausing and resuming drops the focus, so the following move is not delivered.
		controller.pause();
		controller.resume();
		touch(MotionEvent.ACTION_MOVE, 0, 0);
		ViewProxy.postMessage("m");
		assertEquals("ball0,ball1,ball2,ball0", host.values.get("seen"));

		// Once top has a listener, it lies above ball at this point and takes the press.
		JoyScriptApi.registerListener("top", (t, tx, ty) -> host.values.put("top", "touched"));
		touch(MotionEvent.ACTION_DOWN, x, y);
		assertEquals("touched", host.values.get("top"));
	}

	@Test
	public void pauseStopsFramesAndResumeReappliesHelpButtons() throws Exception {
		startSample("");
		controller.pause();
		JoyScriptApi.HideActor("star");
		// While paused no frame is drawn, so the last frame still shows the hidden star.
		frames(0.2);
		assertTrue(drawn().contains("star"));
		// With firstUsed false, resume shows the store button instead of prebtn.
		host.firstUsed = false;
		controller.resume();
		frames(0.05);
		assertTrue(host.calls.contains("onResumeStart"));
		assertFalse(drawn().contains("star"));
		assertTrue(drawn().contains("store"));
		assertFalse(drawn().contains("prebtn"));

		ViewProxy.Pause(true);
		// There is no scene until the view is fetched and laid out again.
		assertNull(scene());
		ViewProxy.getView(host, null, host).layout(0, 0, 320, 470);
		frames(0.05);
		assertNotNull(scene());
		assertTrue(drawn().contains("star"));
	}

	@Test
	public void messagesReachScriptThenListenersInOrder() throws Exception {
		startSample("function sys_event(m) { JoyScriptApi.saveValue('script', m); }");
		List<String> heard = new ArrayList<>();
		// Listener a already sees the value saved by sys_event, which proves the script runs
		// before the listeners.
		JoyScriptApi.addSysListener(m -> heard.add("a " + m + " " + host.values.get("script")));
		JoyScriptApi.addSysListener((EventListener) m -> heard.add("b " + m));
		ViewProxy.postMessage("hello");
		assertEquals(Arrays.asList("a hello hello", "b hello"), heard);
	}

	@Test
	public void timerHandsTimeToClocks() throws Exception {
		startSample("");
		// Zeroing the clock lets the loop below detect when the timer first hands it real time.
		Clock.SetTime(0, 0, 0, 0, 0, 0, 0);
		ViewProxy.updateTimer();
		// One 2-second deadline bounds both waiting loops.
		long end = System.nanoTime() + 2_000_000_000L;
		while (Clock.getYear() == 0 && System.nanoTime() < end) Thread.sleep(10);
		java.util.Calendar now = java.util.Calendar.getInstance();
		assertEquals(now.get(java.util.Calendar.YEAR), Clock.getYear());
		assertEquals(now.get(java.util.Calendar.MONTH) + 1, Clock.getMonth());
		// Counts threads named Timer-, the default naming of java.util.Timer threads.
		java.util.function.LongSupplier timers = () -> Thread.getAllStackTraces().keySet().stream().filter(t -> t.getName().startsWith("Timer-")).count();
		long before = timers.getAsLong();
		// Two pause and getView cycles must end with no more timer threads than before.
		for (int i = 0; i < 2; i++) {
			ViewProxy.Pause(true);
			ViewProxy.getView(host, null, host);
		}
		while (timers.getAsLong() > before && System.nanoTime() < end) Thread.sleep(10);
		assertEquals(before, timers.getAsLong());
	}

	@Test
	public void showDebugDrawsEachActorBox() throws Exception {
		startSample("");
		scene().ShowDebug();
		// The debug renderer is private, so it is read by reflection.
		java.lang.reflect.Field f = scene().getClass().getDeclaredField("mDebugRender");
		f.setAccessible(true);
		List<float[]> rects = ((com.ralvavex.engine.graphics.glutils.ShapeRenderer) f.get(scene())).rects;
		assertEquals(scene().mActorList.size(), rects.size());
		// The first box spans the screen width in its third value.
		assertEquals(JoyScriptApi.GetScreenWidth(), rects.get(0)[2], 0.01);
	}
}
