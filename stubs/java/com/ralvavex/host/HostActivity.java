package com.ralvavex.host;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.os.Bundle;

import com.ralvavex.proxy.ViewProxy;
import com.ralvavex.screen.JoySysCallObserver;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the host app: puts the engine's view on screen and answers its system calls,
 * printing and keeping each. Extras: "theme", the theme folder (or the theme's folder name inside
 * the pack); "assets", an optional zip whose assets/ folder holds the pack out.dll.
 */
public class HostActivity extends Activity implements JoySysCallObserver {
	public final List<String> calls = new ArrayList<>();
	public final Map<String, String> values = new HashMap<>();
	public boolean firstUsed = true, soundEnable = true, phone = true, translucent = false;
	public int unreadCall, unreadMsg;
	public ByteBuffer shared;
	private String theme;

	@Override
	protected void onCreate(Bundle state) {
		super.onCreate(state);
		theme = getIntent().getStringExtra("theme");
		String assets = getIntent().getStringExtra("assets");
		setContentView(ViewProxy.getView(this, assets == null ? null : assetContext(assets), this));
	}

	private Context assetContext(String zip) {
		try {
			AssetManager am = AssetManager.class.newInstance();
			AssetManager.class.getMethod("addAssetPath", String.class).invoke(am, zip);
			return new ContextWrapper(this) {
				@Override
				public AssetManager getAssets() {
					return am;
				}
			};
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		ViewProxy.Pause(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		ViewProxy.Resume();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ViewProxy.Destroy();
	}

	private void call(String what) {
		calls.add(what);
		System.out.println("host: " + what);
	}

	@Override public void Message() { call("Message"); }
	@Override public void Clock() { call("Clock"); }
	@Override public void Calculator() { call("Calculator"); }
	@Override public void Music() { call("Music"); }
	@Override public void Camera() { call("Camera"); }
	@Override public void CallSprite() { call("CallSprite"); }
	@Override public void Unlock(String to) { call("Unlock " + to); }
	@Override public void Vibrate() { call("Vibrate"); }
	@Override public void SwitchMobileNet() { call("SwitchMobileNet"); }
	@Override public void SwitchFlashLight() { call("SwitchFlashLight"); }
	@Override public void SwitchWifi() { call("SwitchWifi"); }
	@Override public void PhoneCall() { call("PhoneCall"); }
	@Override public void ShowMsgWithShare() { call("ShowMsgWithShare"); }
	@Override public void ShowDeskFloatView() { call("ShowDeskFloatView"); }
	@Override public void OpenStore() { call("OpenStore"); }
	@Override public void openThemeSetting(String pack) { call("openThemeSetting " + pack); }
	@Override public void refresh(String to) { call("refresh " + to); }
	@Override public void onLoadStart() { call("onLoadStart"); }
	@Override public void onLoadFinish() { call("onLoadFinish"); }
	@Override public void onResumeStart() { call("onResumeStart"); }

	@Override
	public void share(ByteBuffer bitmap, String cb) {
		shared = bitmap;
		call("share " + cb + " " + bitmap.capacity() + " bytes");
	}

	@Override public boolean isSoundEnable() { return soundEnable; }
	@Override public int getUnReadMsg() { return unreadMsg; }
	@Override public int getUnReadCall() { return unreadCall; }
	@Override public boolean isPhone() { return phone; }
	@Override public boolean isTimeFormat12() { return false; }
	@Override public boolean isFirstUsed() { return firstUsed; }
	@Override public boolean isThemeTranslucent() { return translucent; }
	@Override public String getCurrentTheme() { return theme; }

	@Override
	public String getValue(String key) {
		return values.get(key);
	}

	@Override
	public void setValue(String key, String value) {
		call("setValue " + key + "=" + value);
		values.put(key, value);
	}
}
