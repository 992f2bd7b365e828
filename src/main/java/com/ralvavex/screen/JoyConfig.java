package com.ralvavex.screen;

import android.content.res.AssetManager;

/**
 * Where theme resources are read from, and the screen size against the size themes are designed
 * for.
 */
public class JoyConfig {
	public static boolean readFromPack = false;
	public static String resPack = "";
	public static String resPath = "";
	public static AssetManager androidAsset = null;

	/** The size themes are designed for. */
	public static final int designWidth = 720;
	public static final int designHeight = 1280;

	/** The screen size in pixels, set when the view gets its size. */
	public static int screenWidthDestiny = designWidth;
	public static int screenHeightDestiny = designHeight;

	public static Integer GetScreenWidth() {
		return screenWidthDestiny;
	}

	public static Integer GetScreenHeight() {
		return screenHeightDestiny;
	}

	public static float GetScaleX() {
		return (float) screenWidthDestiny / designWidth;
	}

	public static float GetScaleY() {
		return (float) screenHeightDestiny / designHeight;
	}
}
