/*
 * Turns theme file descriptors into engine FileHandles and keeps a path-keyed cache of
 * TextureAtlases with a use count for each atlas. getSkin loads or reuses an atlas and counts one
 * use. releaseSkin takes one use away and disposes the atlas on its last use. release disposes
 * everything at once.
 */
package com.ralvavex.screen.serialization;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.json.JSONObject;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Theme files. A file descriptor is {"file": path}, resolved in the current theme (its folder, or
 * the unpacked pack) unless "absolute" is true; other fields carry what fromPackage was given.
 * Atlases are shared and counted: each getSkin wants one releaseSkin.
 */
public class JoyFileIO {
	private static final Map<String, TextureAtlas> skins = new HashMap<>();
	private static final Map<TextureAtlas, Integer> skinUsers = new HashMap<>();

	public static JSONObject fromPackage(String theme, String path, boolean fromPack, String pack) {
		return new JSONObject().put("file", path).put("theme", theme).put("fromPack", fromPack).put("pack", pack);
	}

	public static JSONObject fromAbsolute(String path) {
		return new JSONObject().put("file", path).put("absolute", true);
	}

	public static FileHandle readFile(JSONObject descriptor) {
		String file = descriptor.getString("file");
		// Resolution order: an absolute flag or an absolute path wins, then the packed build's
		// internal files, else a path under the current theme folder; for example, file
		// spinedata/Pic.atlas with theme T becomes T/spinedata/Pic.atlas.
		if (descriptor.optBoolean("absolute") || new File(file).isAbsolute()) {
			return Gdx.files.absolute(file);
		}
		if (JoyConfig.readFromPack) {
			return Gdx.files.internal(file);
		}
		return Gdx.files.absolute(JoyGame.GetInstance().GetSysObserver().getCurrentTheme() + "/" + file);
	}

	public static String LoadGameData() {
		return readFile(fromPackage(JoyGame.GetInstance().GetSysObserver().getCurrentTheme(), "spinedata/GameData.json",
				JoyConfig.readFromPack, JoyConfig.resPack)).readString();
	}

	/** The current theme's atlas spinedata/Pic.atlas, counted as getSkin counts. */
	public static TextureAtlas getThemeSkin() {
		return getSkin(readFile(fromPackage(JoyGame.GetInstance().GetSysObserver().getCurrentTheme(), "spinedata/Pic.atlas",
				JoyConfig.readFromPack, "out.dll")));
	}

	public static TextureAtlas getSkin(FileHandle file) {
		// The cache is keyed by the handle's path, so two descriptors that resolve to the same
		// path share one atlas.
		TextureAtlas atlas = skins.get(file.path());
		if (atlas == null) {
			atlas = new TextureAtlas(file);
			skins.put(file.path(), atlas);
		}
		skinUsers.merge(atlas, 1, Integer::sum);
		return atlas;
	}

	public static void releaseSkin(TextureAtlas atlas) {
		Integer users = skinUsers.get(atlas);
		// An atlas not counted here, because it never came from getSkin or was already disposed,
		// is ignored.
		if (users == null) return;
		if (users > 1) {
			skinUsers.put(atlas, users - 1);
			return;
		}
		skinUsers.remove(atlas);
		// Removes the cache entry that maps to this atlas, so a later getSkin loads the file
		// again.
		skins.values().remove(atlas);
		atlas.dispose();
	}

	public static void release() {
		// Disposes every cached atlas whatever its count, so atlases handed out earlier must not
		// be used after this.
		for (TextureAtlas atlas : skins.values()) atlas.dispose();
		skins.clear();
		skinUsers.clear();
	}
}
