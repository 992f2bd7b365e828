/*
 * Keeps two static registries: theme effects by name, filled by InitEffect, and script effects by
 * id, filled by addEffectFromUser. Both play methods look up a config, build a new actor from it
 * and add it last to the current scene's actor list. Release clears both registries.
 */
package com.ralvavex.screen.effect.partical;

import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * Particle effect configs: the theme's by name (game data "effects") and those scripts add, by id.
 * Playing one puts a ParticalEffectRB actor into the current scene.
 */
public class JoyEffectFacade {
	private static final Map<String, JSONObject> named = new HashMap<>();
	private static final Map<Integer, JSONObject> added = new HashMap<>();
	private static int genId = 0;

	public static void InitEffect(JSONArray effects) {
		for (int i = 0; i < effects.length(); i++) {
			JSONObject effect = effects.getJSONObject(i);
			// A repeated name replaces the earlier config.
			named.put(effect.getString("name"), effect);
		}
	}

	public static int addEffectFromUser(String json) {
		// Ids start at 1 and are never reused, because neither releaseEffect nor Release resets
		// genId.
		added.put(++genId, new JSONObject(json));
		return genId;
	}

	public static ParticalEffectRB playEffect(float x, float y, String name, ParticalListener listener) {
		return play(named.get(name), x, y, listener);
	}

	public static ParticalEffectRB playEffect(float x, float y, int id, ParticalListener listener) {
		return play(added.get(id), x, y, listener);
	}

	private static ParticalEffectRB play(JSONObject config, float x, float y, ParticalListener listener) {
		ParticalEffectRB effect = new ParticalEffectRB(config, x, y, listener);
		// There must be a current scene when an effect is played.
		JoyGame.GetInstance().GetCurrentScene().addActorLast(effect);
		return effect;
	}

	public static void releaseEffect(int id) {
		added.remove(id);
	}

	public static void Release() {
		named.clear();
		added.clear();
	}
}
