/*
 * Static entry point through which a host embeds the game view. getView builds an
 * AndroidApplication around the JoyGame singleton for a host context, or returns the existing view
 * when called again with the same context while an application is live. Each rebuild cancels the
 * previous Timer, disposes the game, installs the wrapped observer and restarts a one-second
 * TimerTick. Pause(true) drops the application, so the next getView rebuilds even for the same
 * context.
 */
package com.ralvavex.proxy;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.ralvavex.engine.backends.android.AndroidApplication;
import com.ralvavex.engine.backends.android.AndroidApplicationConfiguration;
import com.ralvavex.engine.backends.android.AndroidGraphics;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoySysCallObserver;

import java.util.Timer;

public class ViewProxy {
	/**
	 * Package-private so ObserverProxy can read it; getView compares it by identity to decide
	 * whether to reuse the view.
	 */
	static Context hostContext = null;

	private static AndroidApplication application = null;
	
	private static Timer timer ;

	/**
	 * Expects getView to have run first, since it cancels the timer that getView creates.
	 */
	public static void Destroy() {
		Log.i("Viewproxy", "DestroyOutside");
		timer.cancel();
		application = null;
		hostContext = null;
		JoyGame.GetInstance().dispose();
	}
	
	private static void StartTimerTick() {
		// tick immediately, then once per second
		timer.schedule(new TimerTick(), 0, 1000);
	}
	

	public static void Pause(boolean p) {
		if (application != null ) {
			application.doOnPause(p);
		}

		if (p) {
			application = null;
		}
	}

	public static void Resume() {
	if (application != null ) {
			application.doOnResume();
		}
	}

	public static View getView(Context ctx,
			Context assetContext, JoySysCallObserver obs) {
		if (ctx == hostContext && application != null) {
			// 同一个context的页面不需要重复生成view，直接返回
			return ((AndroidGraphics) application.getGraphics()).getView();
		}
		else {
			if (timer != null) timer.cancel();
			timer = new Timer();
			// reset theme
			hostContext = ctx;
			// Wrapping happens before SetObserver so the game only ever sees the proxy.
			obs = new ObserverProxy(obs);

			// The previous game state is disposed before the new observer is installed, so the old
			// session's teardown still runs against the old observer.
			JoyGame.GetInstance().dispose();
			JoyGame.GetInstance().SetObserver(obs);

			StartTimerTick();
			
			// 切换用于加载引擎资源的asset到assetContext
			if (assetContext != null) {
				// Points resource loading at the asset context's pack; any exception is ignored
				// and the view is still built.
				try {
				JoyConfig.readFromPack = true;
				JoyConfig.resPack = "out.dll";
				JoyConfig.resPath = "";
				JoyConfig.androidAsset = assetContext.getAssets();
				} catch (Exception ex) {
				}
			}

			application = new AndroidApplication();
			AndroidApplicationConfiguration cfg = new AndroidApplicationConfiguration();
			// Requests a GLES 2.0 surface with 8 bits per RGBA channel, 16-bit depth and no
			// stencil, with translucency taken from the observer's theme.
			cfg.useGL20 = true;
				cfg.r = 8;
				cfg.g = 8;
				cfg.b = 8;
				cfg.a = 8;
				cfg.depth = 16;
				cfg.stencil = 0;
				cfg.isTranslucent = obs.isThemeTranslucent();
				application.initialize(JoyGame.GetInstance(), cfg, hostContext);

			return ((AndroidGraphics) application.getGraphics()).getView();
		}
	}

	public static void postMessage(String msg) {
		JoyGame.GetInstance().postMessage(msg);
	}
	
	/**
	 * Restarting the schedule makes the next tick fire immediately, then once a second again.
	 */
	public static void updateTimer(){
		timer.cancel();
		timer = new Timer();
		StartTimerTick();
	}
}
