/*
 * Checks the script-facing API against the host activity: system calls and values travelling
 * between script and host, lock status, framebuffer sharing, screen figures, string helpers, theme
 * files and listener removal. Scripts are appended to the sample main.js and mostly run inside
 * sys_event, which ViewProxy.postMessage triggers.
 */
package com.ralvavex;

import static org.junit.Assert.*;

import android.provider.Settings;

import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.util.LockStatus;

import org.junit.Test;

import java.util.Arrays;

public class ScriptHostTest extends ThemeTest {
	/**
	 * Names of no-argument JoyScriptApi methods; the host is expected to record each one under the
	 * same name.
	 */
	private static final String[] SYSTEM_CALLS = {"ShowDeskFloatView", "ShowMsgWithShare", "PhoneCall", "SwitchMobileNet",
			"SwitchWifi", "Music", "Vibrate", "Clock", "Calculator", "CallSprite", "Camera", "Message", "SwitchFlashLight",
			"OpenStore"};

	@Test
	public void systemCallsFromScriptReachHost() throws Exception {
		// The script calls every method named in the comma-separated message, then two methods
		// that take an argument.
		startSample("function sys_event(m) { m.split(',').forEach(function (c) { JoyScriptApi[c](); });"
				+ " JoyScriptApi.openThemeSetting('pack.zip'); JoyScriptApi.refresh('news'); }");
		// Clearing drops the load callbacks, so only calls made by the message are compared.
		host.calls.clear();
		ViewProxy.postMessage(String.join(",", SYSTEM_CALLS));
		// The expected list is the 14 names followed by the two calls with arguments, each
		// recorded as name, space, argument.
		String[] expected = Arrays.copyOf(SYSTEM_CALLS, SYSTEM_CALLS.length + 2);
		expected[SYSTEM_CALLS.length] = "openThemeSetting pack.zip";
		expected[SYSTEM_CALLS.length + 1] = "refresh news";
		assertEquals(Arrays.asList(expected), host.calls);
	}

	@Test
	public void unlockSetsStatusBeforeAskingHost() throws Exception {
		startSample("");
		host.calls.clear();
		assertEquals(LockStatus.LOCKED, JoyGame.GetInstance().getLockStatus());
		JoyScriptApi.Unlock("key");
		// Unlocking with or without a key moves the status to UNLOCKING and reaches the host, and
		// a missing key is recorded as null.
		JoyScriptApi.Unlock();
		assertEquals(LockStatus.UNLOCKING, JoyGame.GetInstance().getLockStatus());
		assertEquals(Arrays.asList("Unlock key", "Unlock null"), host.calls);
	}

	@Test
	public void hostValuesReachScript() throws Exception {
		startSample("function sys_event(m) { JoyScriptApi.saveValue('answer', [JoyScriptApi.getValue('k'),"
				+ " JoyScriptApi.isPhone(), JoyScriptApi.isFirstUsed(), JoyScriptApi.getUnReadCall(),"
				+ " JoyScriptApi.getUnReadMsg(), JoyScriptApi.isTimerFormat12()].join(' ')); }");
		host.values.put("k", "v");
		host.phone = false;
		host.unreadCall = 2;
		host.unreadMsg = 3;
		// A 24-hour setting makes isTimerFormat12 false; switching the setting to 12 flips it.
		Settings.System.putString(host.getContentResolver(), Settings.System.TIME_12_24, "24");
		ViewProxy.postMessage("m");
		assertEquals("v false true 2 3 false", host.values.get("answer"));
		Settings.System.putString(host.getContentResolver(), Settings.System.TIME_12_24, "12");
		assertTrue(JoyScriptApi.isTimerFormat12());
	}

	@Test
	public void shareSendsTheFramebuffer() throws Exception {
		startSample("");
		JoyScriptApi.share("look");
		int w = host.findViewById(android.R.id.content).getWidth(), h = host.findViewById(android.R.id.content).getHeight();
		// A share carries four bytes per pixel; a 320 by 470 view, for example, gives 601600
		// bytes.
		assertEquals("share look " + (w * h * 4) + " bytes", host.calls.get(host.calls.size() - 1));
		assertEquals(0, host.shared.get(w * h * 4 - 1));
	}

	@Test
	public void screenFiguresAndTime() throws Exception {
		startSample("");
		int w = host.findViewById(android.R.id.content).getWidth(), h = host.findViewById(android.R.id.content).getHeight();
		assertEquals(w, (int) JoyScriptApi.GetScreenWidth());
		assertEquals(h, (int) JoyScriptApi.GetScreenHeight());
		// Scales are measured against a 720 by 1280 layout.
		assertEquals(w / 720f, JoyScriptApi.GetScale(), 1e-6);
		assertEquals(h / 1280f, JoyScriptApi.GetScaleY(), 1e-6);
		// The delta time is close to one 60th of a second, about 0.0167 s.
		assertEquals(0.016, JoyScriptApi.GetDeltaTime(), 0.002);
		assertEquals(System.currentTimeMillis(), JoyScriptApi.GetSysTime(), 1000);
	}

	@Test
	public void stringsAndThemeFiles() throws Exception {
		startSample("");
		// StrEquals returns 0 for equal strings and 1 otherwise, not a boolean.
		assertEquals(0, JoyScriptApi.StrEquals("a", "a"));
		assertEquals(1, JoyScriptApi.StrEquals("a", "b"));
		JoyScriptApi.debug(1);
		assertTrue(JoyScriptApi.readString("{\"file\": \"spinedata/main.js\"}").contains("function scene_init"));
		// A missing theme file yields null rather than an error.
		assertNull(JoyScriptApi.readString("{\"file\": \"spinedata/none.txt\"}"));
	}

	@Test
	public void removedScriptListenerHearsNoMore() throws Exception {
		startSample("var heard = [];"
				+ "var l = function (m) { heard.push(m); };"
				+ "function scene_init() { JoyScriptApi.addSysListener(l); }"
				+ "function sys_event(m) { if (m == 'stop') JoyScriptApi.removeSysListener(l);"
				+ " JoyScriptApi.saveValue('heard', heard.join(',')); }");
		ViewProxy.postMessage("one");
		// sys_event runs before the listeners, so on stop it removes l before l can hear the
		// message; only one is recorded.
		ViewProxy.postMessage("stop");
		ViewProxy.postMessage("two");
		assertEquals("one", host.values.get("heard"));
	}
}
