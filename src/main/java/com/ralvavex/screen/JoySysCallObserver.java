/*
 * Declares the callbacks a host platform supplies: launching system apps and switches, sharing a
 * bitmap, unread counts, sound and time-format settings, theme state, load and resume notices, and
 * a string key-value store. JoyScene reads isFirstUsed and getCurrentTheme through JoyGame.
 */
package com.ralvavex.screen;

import java.nio.ByteBuffer;

public interface JoySysCallObserver {
	void Message();
	void Clock();
	void Calculator();
	void Music();
	void Camera();
	void CallSprite();
	void Unlock(String to);
	void Vibrate();
	void SwitchMobileNet();
	void SwitchFlashLight();
	void SwitchWifi();
	void PhoneCall();
	void share(ByteBuffer bitmap, String cb);
	boolean isSoundEnable();
	int getUnReadMsg();
	int getUnReadCall();
	boolean isPhone();
	boolean isTimeFormat12();
	void refresh(String to);
	boolean isFirstUsed();
	boolean isThemeTranslucent();
	String getCurrentTheme();
	void onLoadStart();
	void onLoadFinish();
	void onResumeStart();
	void ShowMsgWithShare();
	public String getValue(String key);
	public void setValue(String key,String value);
	public void ShowDeskFloatView();
	public void OpenStore();
	void openThemeSetting(String sourceThemePack);
}
