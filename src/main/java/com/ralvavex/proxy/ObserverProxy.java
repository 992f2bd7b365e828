/*
 * Wraps a JoySysCallObserver and forwards each interface call to it unchanged, except the 12-hour
 * clock query, which is answered from Android's DateFormat using ViewProxy.hostContext.
 * ViewProxy.getView builds one around the observer it receives before giving it to the game, so
 * the game sees the host's clock setting while all other calls reach the host's observer.
 * isTimeFormat12 therefore relies on getView having set hostContext and on Destroy not having
 * cleared it yet.
 */
package com.ralvavex.proxy;

import android.text.format.DateFormat;

import com.ralvavex.screen.JoySysCallObserver;

import java.nio.ByteBuffer;

class ObserverProxy implements JoySysCallObserver {
	/**
	 * Assigned once in the constructor; every method except isTimeFormat12 delegates to it and
	 * returns its result directly.
	 */
	private JoySysCallObserver obs;

	public ObserverProxy(JoySysCallObserver obs) {
		this.obs = obs;
	}

	@Override
	public void Calculator() {
		obs.Calculator();

	}

	@Override
	public void CallSprite() {
		obs.CallSprite();

	}

	@Override
	public void Camera() {
		obs.Camera();

	}

	@Override
	public void Clock() {
		obs.Clock();

	}

	@Override
	public void Message() {
		obs.Message();

	}

	@Override
	public void Music() {
		obs.Music();

	}

	@Override
	public void OpenStore() {
		obs.OpenStore();

	}

	@Override
	public void PhoneCall() {
		obs.PhoneCall();

	}

	@Override
	public void ShowDeskFloatView() {
		obs.ShowDeskFloatView();

	}

	@Override
	public void ShowMsgWithShare() {
		obs.ShowMsgWithShare();

	}

	@Override
	public void SwitchFlashLight() {
		obs.SwitchFlashLight();

	}

	@Override
	public void SwitchMobileNet() {
		obs.SwitchMobileNet();

	}

	@Override
	public void SwitchWifi() {
		obs.SwitchWifi();

	}

	/**
	 * The password string is passed through as given; no checking happens in this wrapper.
	 */
	@Override
	public void Unlock(String pwd) {
		obs.Unlock(pwd);

	}

	@Override
	public void Vibrate() {
		obs.Vibrate();

	}

	@Override
	public String getCurrentTheme() {
		return obs.getCurrentTheme();
	}

	@Override
	public void openThemeSetting(String filePath) {
		obs.openThemeSetting(filePath);

	}

	@Override
	public int getUnReadCall() {
		return obs.getUnReadCall();

	}

	@Override
	public int getUnReadMsg() {
		return obs.getUnReadMsg();

	}

	@Override
	public boolean isTimeFormat12() {
		// answered from the host's system setting, not the wrapped observer
		return !DateFormat.is24HourFormat(ViewProxy.hostContext); 
	}

	@Override
	public boolean isSoundEnable() {
		return obs.isSoundEnable();

	}

	@Override
	public void refresh(String content) {
		obs.refresh(content);

	}

	@Override
	public void onLoadFinish() {
		obs.onLoadFinish();

	}

	@Override
	public void onLoadStart() {
		obs.onLoadStart();

	}

	@Override
	public void onResumeStart() {
		obs.onResumeStart();

	}

	/**
	 * Key-value storage is entirely the wrapped observer's; this class keeps no copy, so getValue
	 * sees whatever the host stored.
	 */
	@Override
	public void setValue(String key, String value) {
		obs.setValue(key, value);

	}

	@Override
	public String getValue(String key) {
		return obs.getValue(key);
	}

	@Override
	public boolean isPhone() {
		return obs.isPhone();
	}

	@Override
	public boolean isFirstUsed() {
		return obs.isFirstUsed();
	}

	@Override
	public boolean isThemeTranslucent() {
		return obs.isThemeTranslucent();
	}

	@Override
	public void share(ByteBuffer byteBuffer, String name) {
		obs.share(byteBuffer, name);
	}
}
