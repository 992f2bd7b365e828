/*
 * Static entry points for the interactive screen scripts, each a thin adapter onto engine state.
 * Most methods fetch the JoyGame singleton and its current scene on every call, then forward to
 * the scene or to one of its actors, so a call always acts on whatever scene is current at that
 * moment. Sound, particle effect, timer, clock, water-ripple and file-reading calls go to their
 * own static facades, and host features go to the sys observer. Transforms and effects hand back
 * names or ids that later calls use to find them again. share reads the framebuffer into an RGBA
 * buffer with its rows flipped and passes it to the observer.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.Input;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.utils.BufferUtils;
import com.ralvavex.screen.animation.JoyAniListener;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.EffectListener;
import com.ralvavex.screen.effect.WaterRippleEffect;
import com.ralvavex.screen.effect.partical.JoyEffectFacade;
import com.ralvavex.screen.effect.partical.ParticalEffectRB;
import com.ralvavex.screen.effect.partical.ParticalListener;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.Counter;
import com.ralvavex.screen.objects.JoySpriteDyn;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.objects.TouchListener;
import com.ralvavex.screen.objects.clock.Clock;
import com.ralvavex.screen.objects.clock.DigitalClock;
import com.ralvavex.screen.objects.clock.DigitalClock.TimeFormat;
import com.ralvavex.screen.serialization.JoyFileIO;
import com.ralvavex.screen.sound.JoySoundFacade;
import com.ralvavex.screen.sound.SoundListener;
import com.ralvavex.screen.transform.Transform;
import com.ralvavex.screen.transform.TransformListener;
import com.ralvavex.screen.util.EventListener;
import com.ralvavex.screen.util.LockStatus;
import com.ralvavex.screen.util.SensorListener;
import com.ralvavex.screen.util.TimerListener;
import com.ralvavex.screen.util.TimerUtil;

import java.nio.ByteBuffer;

/**
 * 插屏交互脚本所支持的API
 */
public class JoyScriptApi {
	/**
	 * The two-argument form goes through SetActorAction with repeat off and no listener, so it
	 * reaches the scene's lowercase setAction.
	 */
	public static void SetAction(String objectName, String pngPrefix){
		SetActorAction(objectName, pngPrefix,false,null);
	}
	@Deprecated
	public static void SetAction(String objectName, String pngPrefix, boolean repeat){
		JoyGame.GetInstance().GetCurrentScene().SetAction(objectName, pngPrefix,repeat);
	}
	/**
	 * The listener is passed to the scene unchanged; the name is resolved in whichever scene is
	 * current when this runs.
	 */
	public static void SetActorAction(String objectName, String pngPrefix, boolean repeat,JoyAniListener listener) {
		JoyGame.GetInstance().GetCurrentScene().setAction(objectName, pngPrefix,repeat,listener);
	}
	@Deprecated
	public static void AddAction(String objectName, String pngPrefix, boolean repeat, float duration){
		JoyGame.GetInstance().GetCurrentScene().SetAction(objectName, pngPrefix,repeat,duration);
	}
	public static void ClearAction(String objectName){
		JoyGame.GetInstance().GetCurrentScene().ClearAction(objectName);
		
	}
	/**
	 * The delta goes to the scene as given, with no clamping or scaling in this method;
	 * IncreaseActorX does the same for the horizontal axis.
	 */
	public static void IncreaseActorY(String objectName, int deltaY){
		JoyGame.GetInstance().GetCurrentScene().IncreaseActorY(objectName, deltaY);
	}
	public static void IncreaseActorX(String objectName, int deltaX){
		JoyGame.GetInstance().GetCurrentScene().IncreaseActorX(objectName, deltaX);
	}

	/**
	 * MoveActor and SetActorPosition reach two different scene methods, MoveActor and MoveActorTo,
	 * even though both take an x and a y.
	 */
	public static void MoveActor(String objectName, int x, int y){
		JoyGame.GetInstance().GetCurrentScene().MoveActor(objectName,x,y);
	}
	public static void SetActorPosition(String objectName, int x,int y) {
		JoyGame.GetInstance().GetCurrentScene().MoveActorTo(objectName, x, y);
	}
	/**
	 * Both screen sizes come from JoyConfig and are returned boxed as Integer.
	 */
	public static Integer GetScreenHeight(){
		return JoyConfig.GetScreenHeight(); 
	}
	public static Integer GetScreenWidth(){
		return JoyConfig.GetScreenWidth(); 
	}
	/**
	 * Returns only the horizontal scale factor; scripts that need the vertical factor call
	 * GetScaleY.
	 */
	public static float GetScale(){
		
		return JoyConfig.GetScaleX();
	}
	public static float GetScaleY() {
		return JoyConfig.GetScaleY();
	}
	/**
	 * Frame delta as reported by Gdx.graphics, read fresh on every call.
	 */
	public static float GetDeltaTime(){
		return Gdx.graphics.getDeltaTime();
	}
	
	public static void HideActor(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().HideActor(actorName);
	}
	/**
	 * The deprecated sound wrappers both end in playSound(name, repeat, null), so no completion
	 * listener is attached.
	 */
	@Deprecated
	public static void PlaySounds(String soundName, boolean repeat){
		playSound(soundName, repeat, null);
	}
	@Deprecated
	public static void PlaySoundsDelay(String soundName, boolean repeat, float duration, float delayTime) {
		playSound(soundName, repeat, null);
	}
	
	/**
	 * The rectangle comes straight from the scene's collision lookup for that actor name.
	 */
	public static JoyRectangle GetActorCollisonRect(String actorName){
		return JoyGame.GetInstance().GetCurrentScene().GetCollisionRect(actorName);		
	}
	/**
	 * RegisterCollision and RemoveCollision form a pair: the first puts the actor under collision
	 * checks in the scene, and the second takes it out again.
	 */
	public static void RegisterCollision(String actorName){
		JoyGame.GetInstance().GetCurrentScene().registerCollision(actorName);
	} 
	public static void RemoveCollision(String actorName){
		JoyGame.GetInstance().GetCurrentScene().removeCheckCollision(actorName);
	} 
	/**
	 * Clocks are hidden and shown through the same scene HideActor and UnHideActor calls as any
	 * other actor.
	 */
	public static void HideClock(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().HideActor(actorName);
	}
	public static void UnHideActor(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().UnHideActor(actorName);
	}
	public static void UnHideClock(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().UnHideActor(actorName);
	}
	/**
	 * Wall-clock milliseconds from System.currentTimeMillis, not frame time.
	 */
	public static long GetSysTime(){
		return System.currentTimeMillis();
	}
	public static JoyPoint GetActorPosition(String ActorName){
		return JoyGame.GetInstance().GetCurrentScene().GetActorPositon(ActorName);
	}
	/**
	 * The X and Y getters read a field straight off the point the scene returns, so they rely on
	 * the scene returning a non-null point for the name.
	 */
	public static float GetActorPositionX(String ActorName){
		return JoyGame.GetInstance().GetCurrentScene().GetActorPositon(ActorName).x;
	}
	public static float GetActorPositionY(String ActorName){
		return JoyGame.GetInstance().GetCurrentScene().GetActorPositon(ActorName).y;
	}
	public static float GetActorDuration(String ActorName){
		return JoyGame.GetInstance().GetCurrentScene().GetAniDurTime(ActorName);
	}
	/**
	 * The actor's own isNull() is checked before the type test. A name that resolves to anything
	 * other than a DigitalClock is ignored without a message, and setClock24Format behaves the
	 * same way.
	 */
	public static void setClock12Format(String actorName) {
		RenderObject obj = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		if(!obj.isNull() && obj instanceof DigitalClock) {
			DigitalClock clock = (DigitalClock)obj;
			clock.setTimeFormat(TimeFormat._12);
		}
	}
	
	public static void setClock24Format(String actorName) {
		RenderObject obj = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		if(!obj.isNull() && obj instanceof DigitalClock) {
			DigitalClock clock = (DigitalClock)obj;
			clock.setTimeFormat(TimeFormat._24);
		}
	}
	
	public static void SetClockCharSpan(String actorName, int span) {
		JoyGame.GetInstance().GetCurrentScene().setClockCharSpan(actorName, span);
	}
	
	/**
	 * Only a Java null is guarded here. The effect name, listener and trigger name go unchanged to
	 * the actor's SetActorEffeect.
	 */
	public static void SetActorEffect(String actorName, String effectName, EffectListener listener, String triggerName) {
		RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		if(actor != null) {
			actor.SetActorEffeect(effectName, listener, triggerName);
		}
	}
	
	@Deprecated
	public static void SetActorIntervalTime(String actorName, float updateTime) {
		JoyGame.GetInstance().GetCurrentScene().SetActorIntervalTime(actorName, updateTime);
	}
	@Deprecated
	public static void SetActorDelayTime(String actorName, float delaytime) {
		JoyGame.GetInstance().GetCurrentScene().SetActorDelayTime(actorName, delaytime);
	}
	
	// 动画模式：0 随时间，1 跟随触摸，2 时间倒放
	public static void SetActorFollowTime(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().SetActorAniMode(actorName, 0);
	}

	/**
	 * Mode 2 plays the animation backwards in time, and mode 1 (SetActorFollowTouch) drives it
	 * from touch.
	 */
	public static void SetActorInverseTime(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().SetActorAniMode(actorName, 2);
	}
	
	public static void SetActorFollowTouch(String actorName) {
		JoyGame.GetInstance().GetCurrentScene().SetActorAniMode(actorName, 1);
	}
	
	@Deprecated
	public static void SetAniTime(float time){
		// The scene supplies the actor currently in follow-touch mode. When there is none, an
		// error is logged and the time is not applied anywhere.
		JoySpriteDyn touchTimeActor = JoyGame.GetInstance().GetCurrentScene().getFollowTouchActor();
		if(touchTimeActor == null) {
			JoyDebug.error("JoyScriptApi: ", "Set Null Object Ani Time");
			return;
		}
		touchTimeActor.setUpdateTime(time);
	}
	
	// 系统调用API
	public static void ShowDeskFloatView() {
		// Every system call follows this pattern: log a method name taken from element [1] of the
		// current stack trace, then fetch the observer and call it only if it is non-null. Any
		// exception is printed and swallowed, so a failing host call never stops the script.
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.ShowDeskFloatView();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Same guarded, logged and exception-swallowing pattern as ShowDeskFloatView.
	 */
	public static void ShowMsgWithShare() {
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.ShowMsgWithShare();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Deprecated
	public static void StopSound(String soundName) {
		stopSound(soundName);
	}
	
	/**
	 * Same guarded pattern; the host observer decides what a phone call does.
	 */
	public static void PhoneCall(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.PhoneCall();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void SwitchMobileNet(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.SwitchMobileNet();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void SwitchWifi(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.SwitchWifi();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Music(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.Music();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Vibrate(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.Vibrate();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public static void Clock(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.Clock();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Calculator(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.Calculator();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The only system call that logs a fixed string instead of the stack-trace method name.
	 */
	public static void CallSprite(){
		try{
			JoyDebug.Log("CallSprite");
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.CallSprite();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Camera(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.Camera();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void Message(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.Message();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void SwitchFlashLight(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.SwitchFlashLight();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void OpenStore(){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				sysObserver.OpenStore();
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The lock status is set to UNLOCKING before the observer runs, so the observer already sees
	 * that state. With no observer the status is not touched. If observer.Unlock throws, the
	 * status stays UNLOCKING and the exception is only printed.
	 */
	public static void Unlock(String key){
		try{
			JoyDebug.Log(Thread.currentThread().getStackTrace()[1].getMethodName());
			JoySysCallObserver sysObserver = JoyGame.GetInstance().GetSysObserver();
			if(sysObserver!=null) {
				JoyGame.GetInstance().setLockStatus(LockStatus.UNLOCKING);
				sysObserver.Unlock(key);
			}
		}catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The no-argument form passes a null key to the observer.
	 */
	public static void Unlock(){
		Unlock(null);
	}
	
	// 相等返回0，否则返回1
	public static int StrEquals(String str1, String str2){
		// str1 must be non-null, because a null str1 throws NullPointerException before anything
		// is logged. A null str2 just compares unequal, so ("a", null) returns 1 and ("a", "a")
		// returns 0.
		boolean equal = str1.equals(str2);
		JoyDebug.Log("str1 " + str1 + " str2 " + str2);
		JoyDebug.Log(equal+"");
		return equal?0:1;
	}
	
	 /**
	  * Both checks ask the engine input layer whether the device reports that peripheral; the
	  * answer is not cached.
	  */
	 public static boolean isSupportCompass() {
		return (Gdx.input.isPeripheralAvailable(Input.Peripheral.Compass));
	}
	 
	 public static boolean isSupportAcce() {
		 return (Gdx.input.isPeripheralAvailable(Input.Peripheral.Accelerometer));
	 }
	 /**
	  * The touch listener is attached to whatever getActor returns for the name; there is no null
	  * check on the actor.
	  */
	 public static void registerListener(String objectName, TouchListener listener) {
		 JoyGame.GetInstance().GetCurrentScene().getActor(objectName).registerListener(listener);
	 }
	 /**
	  * The int sensor type is the key: removeSensor with the same type takes off whatever listener
	  * is registered under it.
	  */
	 public static void registerSensor(int type, SensorListener sensorListener) {
		 JoyGame.GetInstance().getInputPorcessor().registerSensor(type, sensorListener);
	 }
	 
	 public static void removeSensor(int type) {
		 JoyGame.GetInstance().getInputPorcessor().removeSensor(type);
	 }
	 
	 /**
	  * The timer is registered by name with TimerUtil; delay and interval are passed through
	  * unchanged.
	  */
	 public static void RegisterTimer(String timerName, float delay, float interval, TimerListener listener) {
		 TimerUtil.registerTimer(timerName, delay, interval, listener);
	 }
	 
	 /**
	  * The returned id is the handle that playSound(int), stopSound(int) and releaseSound(int)
	  * take later.
	  */
	 public static int addSound(String path) {
		return JoySoundFacade.addSoundFromUser(path);
	 }
	 
	 public static void debug(float i) {
		JoyDebug.log("ScriptApi", "Value: " + i);
	 }
	 
	 /**
	  * clearEffect is an alias for allowComplete.
	  */
	 public static void clearEffect(String effectName) {
		 allowComplete(effectName);
	 }
	 
	 /**
	  * The named actor is cast to ParticalEffectRB, so a name that refers to any other kind of
	  * actor throws ClassCastException.
	  */
	 public static void allowComplete(String effectName) {
		 ((ParticalEffectRB)JoyGame.GetInstance().GetCurrentScene().getActor(effectName)).allowComplete();
	 }
	 /**
	  * Returns the actor name of the effect just started. setEffectDuration, SetEffectPos and
	  * allowComplete use that name to find the effect again through getActor.
	  */
	 public static String playEffect(float x, float y, String effectName, ParticalListener listener) {
		 return JoyEffectFacade.playEffect(x, y, effectName, listener).getActorName();
	 } 
	 /**
	  * The effect id is the one returned earlier by addEffect.
	  */
	 public static String playEffect(float x, float y, int effectId, ParticalListener listener) {
		 return JoyEffectFacade.playEffect(x, y, effectId, listener).getActorName();
	 }
	 
	 public static void playSound(String name, boolean loop, SoundListener listener) {
		 JoySoundFacade.playSound(name, loop, listener);
	 }
	 
	 public static void playSound(int soundId, boolean loop, SoundListener listener) {
		 JoySoundFacade.playSound(soundId, loop, listener);
	 }
	 
	 /**
	  * The int coordinates widen to float for playEffect, and no listener is attached.
	  */
	 public static void PlayEffect(int x, int y, String effectName) {
		 playEffect(x, y, effectName, null);
	 }
	 
	 public static void PlayEffect(int x, int y, String effectName, float timeScaler) {
		 // The effect is started first, and its duration is set on the actor name it returns.
		 setEffectDuration(playEffect(x, y, effectName, null), timeScaler);
	 }
	 
	 /**
	  * The public argument order puts scale before rotation, but the scene method takes rotation
	  * first, so the values are reordered here. For example, (name, 5, 0, 2, 2, 90) reaches the
	  * scene as deltaX 5, deltaY 0, rotation 90, scaleX 2, scaleY 2.
	  */
	 public static void SetActorTransform(String actorName, float deltaX, float deltaY, float scaleX, float scaleY, float rotation) {
		 JoyGame.GetInstance().GetCurrentScene().setActorTransform(actorName,
				 deltaX, deltaY, rotation, scaleX, scaleY);
	 }
	 
	 /**
	  * Lowercase alias that keeps the same argument order as SetActorTransform.
	  */
	 public static void setActorTransform(String actorName, float deltaX, float deltaY, float scaleX, float scaleY, float rotation) {
		 SetActorTransform(actorName, deltaX, deltaY, scaleX, scaleY, rotation);
	 }
	 
	 public static void resetActor(String actorName) {
		 JoyGame.GetInstance().GetCurrentScene().resetActor(actorName);
	 }

	 /**
	  * The actor is described as a JSON string and placed relative to afterActor; the boolean
	  * result is the scene's.
	  */
	 public static boolean addStatic(String jsonActor, String afterActor) {
		return JoyGame.GetInstance().GetCurrentScene().addStatic(jsonActor, afterActor);
	 }
	 
	 public static boolean addDynamic(String jsonActor, String afterActor) {
		 return JoyGame.GetInstance().GetCurrentScene().addDynamic(jsonActor, afterActor);
	 }
	 
	 /**
	  * x and y are packed into a JoyPoint. The scene returns the new counter's name, which
	  * setCounter and setCounterEmptySpan use later.
	  */
	 public static String addCounter(String prefix, int x, int y) {
		 JoyPoint point = new JoyPoint(x, y);
		 return JoyGame.GetInstance().GetCurrentScene().addCounter(prefix, point);
	 }
	 
	 public static int addEffect(String json) {
		return JoyEffectFacade.addEffectFromUser(json);
	 }
	 
	 /**
	  * Only JoySpriteDyn actors are affected; other actor types and a null result fail the
	  * instanceof check and are left unchanged. setActorTime uses the same guard but calls setTime
	  * instead of setUpdateTime.
	  */
	 public static void setActorUpdateTime(String actorName, float time) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 if(actor instanceof JoySpriteDyn) {
			 JoySpriteDyn spriteDyn = (JoySpriteDyn) actor;
			 spriteDyn.setUpdateTime(time);
		 }
	 }
	 
	 public static void setActorTime(String actorName, float time) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 if(actor instanceof JoySpriteDyn) {
			 JoySpriteDyn spriteDyn = (JoySpriteDyn) actor;
			 spriteDyn.setTime(time);
		 }
	 }
	 
	 /**
	  * Forwards to the scene's moveActor with both the actor name and the target name.
	  */
	 public static void moveActorRelation(String actorName, String targetName) {
		 JoyGame.GetInstance().GetCurrentScene().moveActor(actorName, targetName);
	 }
	 
	 /**
	  * Each add*Transform method builds a Transform, sets its listener, attaches it to the actor
	  * and returns the transform's name for a later removeTransform. Position and scale transforms
	  * take a time; the alpha and rotation factories are called without one.
	  */
	 public static String addPosTransform(String actorName, float destX, float destY, float time, String curve, TransformListener listener) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 Transform transform = Transform.PosTransform(destX, destY, time, curve);
		 transform.setListener(listener);
		 actor.addTransform(transform);
		 return transform.getName();
	 }
	 
	 public static String addScaleTransform(String actorName,float from, float to, float time, String curve, TransformListener listener) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 Transform transform = Transform.scaleTransform(from, to, time, curve);
		 transform.setListener(listener);
		 actor.addTransform(transform);
		 return transform.getName();
	 }
	 
	 /**
	  * Same cast as allowComplete: the name must belong to a ParticalEffectRB, typically one
	  * returned by playEffect.
	  */
	 public static void setEffectDuration(String effectName, float time) {
		 ((ParticalEffectRB)JoyGame.GetInstance().GetCurrentScene().getActor(effectName)).setDuration(time);
	 }
	 
	 public static void SetEffectPos(String effectName, float x, float y) {
		 JoyGame.GetInstance().GetCurrentScene().getActor(effectName).SetPositon(x, y);
	 }
	 
	 /**
	  * The counter value is passed as a string, so formatting is left to the scene.
	  */
	 public static void setCounter(String actorName, String value) {
		JoyGame.GetInstance().GetCurrentScene().setCounter(actorName, value);
	 }
	 
	 public static String addAlphaTransform(String actorName,float from, float to,  String curve, TransformListener listener) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 Transform transform = Transform.alphaTransform(from, to, curve);
		 transform.setListener(listener);
		 actor.addTransform(transform);
		 return transform.getName();
	 }
	 
	 public static String addRotationTransform(String actorName,float from, float to,  String curve, TransformListener listener) {
		 RenderObject actor = JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 Transform transform = Transform.rotationTransform(from, to, curve);
		 transform.setListener(listener);
		 actor.addTransform(transform);
		 return transform.getName();
	 }
	 
	 /**
	  * Frees the effect registered under an id from addEffect.
	  */
	 public static void releaseEffect(int id) {
		 JoyEffectFacade.releaseEffect(id);
	 }
	 
	 /**
	  * The transform is found by name through the static Transform.findTransform, not by searching
	  * this actor, before it is removed from the actor.
	  */
	 public static void removeTransform(String actorName, String transformName) {
		 JoyGame.GetInstance().GetCurrentScene().getActor(actorName).removeTransform(Transform.findTransform(transformName));
	 }
	 
	 public static void releaseSound(int id) {
		 JoySoundFacade.release(id);
	 }
	 
	 /**
	  * setParent and removeParent both name the parent explicitly, and each forwards to the scene
	  * method of the same name.
	  */
	 public static void setParent(String actor, String parent) {
		 JoyGame.GetInstance().GetCurrentScene().setParent(actor, parent);
	 }
	 
	 public static void removeParent(String actor, String parent) {
		 JoyGame.GetInstance().GetCurrentScene().removeParent(actor, parent);
	 }
	 
	 public static void removeActor(String actor) {
		 JoyGame.GetInstance().GetCurrentScene().removeActor(actor);
	 }
	 
	 public static boolean addClock(String strClock, String afterActor) {
		 return JoyGame.GetInstance().GetCurrentScene().addClock(strClock, afterActor);
	 }
	 
	 /**
	  * All date and time getters read static values from Clock and are independent of any clock
	  * actor.
	  */
	 public static int getYear() {
		 return Clock.getYear();
	 }
	 
	 public static int getMonth() {
		 return Clock.getMonth();
	 }
	 
	 public static int getDay() {
		 return Clock.getDay();
	 }
	 
	 public static int getDayofWeek() {
		 return Clock.getDayofWeek();
	 }
	 
	 public static int getHour() {
		 return Clock.getHour();
	 }
	 
	 public static int getMinute() {
		 return Clock.getMinute();
	 }
	 
	 public static int getSecond() {
		 return Clock.getSecond();
	 }
	 
	 /**
	  * These observer calls are not null-checked, unlike the system calls above; saveValue maps to
	  * the observer's setValue.
	  */
	 public static void refresh(String key) {
		 JoyGame.GetInstance().GetSysObserver().refresh(key);
	 }
	 
	 public static String getValue(String key) {
		return JoyGame.GetInstance().GetSysObserver().getValue(key);
	 }
	 
	 public static void saveValue(String key, String value) {
		 JoyGame.GetInstance().GetSysObserver().setValue(key, value);
	 }
	 
	 public static void addSysListener(EventListener listener) {
		 JoyGame.GetInstance().GetCurrentScene().addSysListener(listener);
	 }
	 
	 public static void removeSysListener(EventListener listener) {
		 JoyGame.GetInstance().GetCurrentScene().removeSysListener(listener);
	 }
	 
	 public static void openThemeSetting(String param) {
		 JoyGame.GetInstance().GetSysObserver().openThemeSetting(param);
	 }
	 
	 public static boolean isTimerFormat12() {
		 return JoyGame.GetInstance().GetSysObserver().isTimeFormat12();
	 }
	 
	 /**
	  * Unread call and message counts are read from JoyGame itself, not through the observer.
	  */
	 public static int getUnReadCall() {
		 return JoyGame.GetInstance().getUnReadCall();
	 }
	 
	 public static int getUnReadMsg() {
		 return JoyGame.GetInstance().getUnReadMsg();
	 }
	 
	 /**
	  * The two-argument overload sets the scale directly on the actor, while the one-argument
	  * setActorScale further down goes through the scene.
	  */
	 public static void setActorScale(String actorName, float scaleX, float scaleY) {
		 JoyGame.GetInstance().GetCurrentScene().getActor(actorName).setScale(scaleX, scaleY);
	 }
	 
	 public static void setActorBox(String actorName, float x, float y, float width, float height) {
		 JoyGame.GetInstance().GetCurrentScene().getActor(actorName).setActorBox(x, y, width, height);
	 }
	 
	 public static void setActorAlpha(String actorName, float alpha) {
		 JoyGame.GetInstance().GetCurrentScene().getActor(actorName).setAlpha(alpha);
	 }
	 
	 public static boolean isInActorBox(String actorName, float x, float y) {
		 return JoyGame.GetInstance().GetCurrentScene().isInActorBox(actorName, x, y);
	 }
	 
	 public static boolean isPhone() {
		 return JoyGame.GetInstance().GetSysObserver().isPhone();
	 }
	 
	 public static float getActorScaleX(String actorName) {
		 return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getScaleX();
	 }
	 
	 public static float getActorScaleY(String actorName) {
		 return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getScaleY();
	 }
	 
	 public static float getActorAlpha(String actorName) {
		 return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getAlpha();
	 }
	 
	 public static String getActorBox(String actorName) {
		 return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getActorBox();
	 }
	 
	 public static void setActorScale(String actorName, float scale) {
		 JoyGame.GetInstance().GetCurrentScene().setActorScale(actorName, scale);
	 }
	 
	 // 跟随类型：1 X方向，2 Y方向，3 XY方向
	 public static void setActorFollowX(String actorName) {
		 JoyGame.GetInstance().GetCurrentScene().setActorFollowType(actorName, 1);
	 }
	 
	 /**
	  * Follow type 2 restricts following to the Y axis, and setActorFollowXY uses type 3 for both
	  * axes.
	  */
	 public static void setActorFollowY(String actorName) {
		 JoyGame.GetInstance().GetCurrentScene().setActorFollowType(actorName, 2);
	 }
	 
	 public static void setActorFollowXY(String actorName) {
		 JoyGame.GetInstance().GetCurrentScene().setActorFollowType(actorName, 3);
	 }
	 
	 public static void stopActorTransform(String actorName) {
		 JoyGame.GetInstance().GetCurrentScene().stopActorTransform(actorName);
	 }
	 
	 /**
	  * The angle is set through the scene but read back from the actor's getRotation.
	  */
	 public static void setActorAngle(String actorName, float angle) {
		 JoyGame.GetInstance().GetCurrentScene().setActorAngle(actorName, angle);
	 }
	 
	 public static float getActorAngle(String actorName) {
		 return JoyGame.GetInstance().GetCurrentScene().getActor(actorName).getRotation();
	 }
	 
	 /**
	  * The sound can be stopped by the id from addSound or, in the overload below, by its name.
	  */
	 public static void stopSound(int id) {
		 JoySoundFacade.stopSound(id);
	 }
	 
	 public static void stopSound(String name) {
		 JoySoundFacade.StopSound(name);
	 }
	 
	 /**
	  * Unlike addCounter, this takes a counter description string plus the actor to place it
	  * after, and returns the scene's success flag instead of a name.
	  */
	 public static boolean addCounter2(String counter, String afterActor) {
		 return JoyGame.GetInstance().GetCurrentScene().addCounter(counter, afterActor); 
	 }
	 
	 /**
	  * The actor is cast to Counter, so a name that refers to a different actor type throws
	  * ClassCastException.
	  */
	 public static void setCounterEmptySpan(String actorName, float span) {
		 Counter counter = (Counter)JoyGame.GetInstance().GetCurrentScene().getActor(actorName);
		 counter.setCounterEmptySpan(span);
	 }
	 
	 /**
	  * The JSON text is parsed into a config that JoyFileIO turns into a file handle. The result
	  * is null when no handle comes back or the file does not exist.
	  */
	 public static String readString(String json) {
		 JSONObject config = new JSONObject(json);
		 FileHandle file = JoyFileIO.readFile(config);
		 return (file != null && file.exists()) ? file.readString() : null;
	 }
	 
	 public static boolean isFirstUsed() {
		 return JoyGame.GetInstance().GetSysObserver().isFirstUsed();
	 }
	 
	 /**
	  * The drop goes to the single shared WaterRippleEffect instance.
	  */
	 public static void addDrop(int x, int y) {
		 WaterRippleEffect.getInstance().addDrop(x, y);
	 }
	 
	 public static void share(String desc) {
		// Captures the whole backbuffer at the size Gdx.graphics reports, with rows flipped
		// top-down, before handing it to the observer.
		ByteBuffer buffer = getScreenshot(0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight(), true);
		JoyGame.GetInstance().GetSysObserver().share(buffer, desc);
	 }
	 
	 // 读取屏幕像素(RGBA)，yDown为true时按行上下翻转
	 private static  ByteBuffer getScreenshot (int x, int y, int w, int h, boolean yDown) {
		 // Pack alignment 1 keeps the rows tightly packed, so exactly w*4 bytes per row fill the
		 // 4*w*h buffer.
		 Gdx.gl.glPixelStorei(GL20.GL_PACK_ALIGNMENT, 1);
		 ByteBuffer buffer = BufferUtils.newByteBuffer(4 * w * h);
		 // OpenGL returns rows starting from the bottom of the region, which is why the copy below
		 // can reverse them.
		 Gdx.gl.glReadPixels(x, y, w, h, GL20.GL_RGBA, GL20.GL_UNSIGNED_BYTE, buffer);
		byte[] lines = new byte[w * h * 4];
		 if (yDown) {
			 int numBytes = w * 4;
			 // Row i of the output is taken from row h-i-1 of the read. For example, with w=2 and
			 // h=3, numBytes is 8: i=0 copies bytes 16..23 into lines[0..7], and i=2 copies bytes
			 // 0..7 into lines[16..23].
			 for (int i = 0; i < h; i++) {
				 buffer.position((h - i - 1) * numBytes);
				 buffer.get(lines, i * numBytes, numBytes);
			 }
			 // clear() resets the position to 0 so put overwrites the pixels in flipped order. In
			 // both branches the returned buffer's position ends at 4*w*h, so a reader has to
			 // reset the position first.
			 buffer.clear();
			 buffer.put(lines);
		 } else {
			 buffer.clear();
			 buffer.get(lines);
		 }
		 return buffer;
	 }
}
