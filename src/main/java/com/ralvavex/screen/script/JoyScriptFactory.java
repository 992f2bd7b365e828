/*
 * Builds the scene's IScript. The descriptor's file is read whole and evaluated once in a fresh
 * Rhino scope, where each GLOBALS class is bound as a Java class object. Later DoScript calls look
 * up the top-level functions that evaluation left in that scope and call them. After ReleaseScript
 * drops the scope, every call returns null.
 */
package com.ralvavex.screen.script;

import com.ralvavex.screen.JoyScriptApi;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.NativeJavaClass;
import org.mozilla.javascript.ScriptableObject;

/**
 * Makes the scene's script from its file descriptor: JavaScript run by Rhino, interpreted, with
 * JoyScriptApi and the listener interfaces reachable by their simple names.
 */
public class JoyScriptFactory {
	/**
	 * Each class is bound under getSimpleName, so a script writes JoyScriptApi.saveValue(...) with
	 * no package.
	 */
	private static final Class<?>[] GLOBALS = {JoyScriptApi.class,
			com.ralvavex.screen.animation.JoyAniListener.class, com.ralvavex.screen.objects.TouchListener.class,
			com.ralvavex.screen.transform.TransformListener.class, com.ralvavex.screen.util.EventListener.class,
			com.ralvavex.screen.util.SensorListener.class, com.ralvavex.screen.util.TimerListener.class,
			com.ralvavex.screen.sound.SoundListener.class, com.ralvavex.screen.effect.EffectListener.class,
			com.ralvavex.screen.effect.partical.ParticalListener.class};

	public static IScript CreateScript(JSONObject scripts) {
		return new RhinoScript(JoyFileIO.readFile(scripts).readString());
	}

	private static class RhinoScript implements IScript {
		private ScriptableObject scope;

		RhinoScript(String source) {
			// Rhino ties a Context to the current thread, so every enter is matched by
			// Context.exit in finally, even when evaluation throws.
			Context cx = enter();
			try {
				scope = cx.initStandardObjects();
				for (Class<?> c : GLOBALS) {
					ScriptableObject.putProperty(scope, c.getSimpleName(), new NativeJavaClass(scope, c));
				}
				cx.evaluateString(scope, source, "script", 1, null);
			} finally {
				Context.exit();
			}
		}

		private static Context enter() {
			Context cx = Context.enter();
			// Level -1 makes Rhino interpret the script instead of compiling it to Java bytecode.
			cx.setOptimizationLevel(-1);
			return cx;
		}

		@Override
		public Object DoScript(String function, Object... args) {
			if (scope == null) return null;
			// A missing name yields Rhino's NOT_FOUND marker, which fails the Function check
			// below, so a name that is absent or not a function returns null.
			Object f = scope.get(function, scope);
			if (!(f instanceof Function)) return null;
			Context cx = enter();
			try {
				return ((Function) f).call(cx, scope, scope, args);
			} finally {
				Context.exit();
			}
		}

		@Override
		public Object DoCbScript(String function, Object... args) {
			return DoScript(function, args);
		}

		@Override
		public void ReleaseScript() {
			scope = null;
		}
	}
}
