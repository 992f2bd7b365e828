package com.ralvavex.screen.script;

/** A theme script; the constants name the functions the scene calls, which a script may lack. */
public interface IScript {
	String scene_init = "scene_init";
	String sys_event = "sys_event";
	String collide_event = "collide_event";
	String effect_complete = "effect_complete";
	String orientation_event = "orientation_event";

	/** Calls the script's function with the arguments; a function the script lacks is skipped. */
	Object DoScript(String function, Object... args);

	/** Calls back the script's function, as DoScript does. */
	Object DoCbScript(String function, Object... args);

	void ReleaseScript();
}
