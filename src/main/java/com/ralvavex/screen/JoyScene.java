/*
 * Runs one scene built from a JSON game description. Loading fills one ordered actor list with the
 * background first, then the actors and the clocks, and creates the shared script and sound and
 * effect state. Each frame checks registered actor pairs for overlap and tells the script when a
 * pair starts or stops touching, then draws the list in order so later entries land on top.
 * Touches go to the topmost actor first and stay with one focused actor until touch up. initData
 * must run before drawing or release, because it creates the static batch and script that nearly
 * every method uses.
 */
package com.ralvavex.screen;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.GL20;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShaderProgram;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.engine.utils.Array;
import com.ralvavex.screen.animation.JoyAniListener;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.debug.JoyDebug;
import com.ralvavex.screen.effect.EffectListener;
import com.ralvavex.screen.effect.EraserEffect;
import com.ralvavex.screen.effect.WaterRippleEffect;
import com.ralvavex.screen.effect.partical.JoyEffectFacade;
import com.ralvavex.screen.json.JSONArray;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.objects.Counter;
import com.ralvavex.screen.objects.JoyBackground;
import com.ralvavex.screen.objects.JoySpriteDyn;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.objects.clock.Clock;
import com.ralvavex.screen.objects.clock.DigitalClock;
import com.ralvavex.screen.script.IScript;
import com.ralvavex.screen.script.JoyScriptFactory;
import com.ralvavex.screen.serialization.JoyFileIO;
import com.ralvavex.screen.sound.JoySoundFacade;
import com.ralvavex.screen.util.CollideKey;
import com.ralvavex.screen.util.EventListener;
import com.ralvavex.screen.util.TimerUtil;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JoyScene {

	/**
	 * Actor names that LoadActors looks for; the matches become the unlock and store actors whose
	 * visibility helpBtnProcess switches.
	 */
	private static final String STORE_ACTORNAME = "Store";
	private static final String UNCLOCKBTN_ACTORNAME = "PreBtn";

	/**
	 * Static, so one compiled shader is shared by every scene; ReleaseSense sets it back to null
	 * so the next getProgram call builds it again.
	 */
	private static ShaderProgram program = null;
	
    /**
     * Both start as null objects in LoadActors, so helpBtnProcess can call Hide and UnHide even
     * when no actor has the expected name.
     */
    private RenderObject unlock_actor = null;
    private RenderObject store_actor = null;
	
    /**
     * List order is draw order, and reverse list order is touch order; translucentProcess treats
     * entry 0 as the background.
     */
    public ArrayList mActorList = new ArrayList();
    /**
     * Indices are taken when each extend actor is appended, so they no longer point at the same
     * actor after addActor inserts an entry before it.
     */
    private ArrayList mExtendActorIndexs = new ArrayList();
    
	/**
	 * Static and replaced by LoadScript, so the most recent load wins for all scenes.
	 */
	private static IScript  mScript = null;
	private ShapeRenderer mDebugRender = null;
	public static SpriteBatch mBatch = null;
	
	private boolean isTranslucent = false;
	
	/**
	 * Actor that accepted the current touch gesture; while set, DoSceneAction sends every event
	 * only to it.
	 */
	private RenderObject mFocusActor = null;
	
	/**
	 * Told about each system message after the script in processMsg.
	 */
	private Array sysListeners = new Array();
	
	/**
	 * Holds an entry for each pair of actor names currently overlapping, so the in and out
	 * callbacks fire once per change and not every frame.
	 */
	private Map collideResult = new HashMap() ;
	
	/**
	 * Only actors added by registerCollision are tested in checkCollide.
	 */
	private List _collsionActors = new ArrayList();
	
	private void CallSceneInitScript(){
		mScript.DoScript(mScript.scene_init);
	}
	
	public static SpriteBatch GetGlobalBatch(){
		return mBatch;
	}
	
	private void InitResDir(){
		if (JoyConfig.readFromPack) {
			Gdx.files.initResPack(JoyConfig.resPath, JoyConfig.resPack,
					JoyGame.GetInstance().GetSysObserver().getCurrentTheme());
		}
	}
	
	
	/**
	 * Loads the actor array; extend actors also record their list index.
	 * @param actors
	 */
	private void LoadActors(JSONArray actors, boolean isExtend){
		// An exception is printed and ends the loop; actors added before it stay in the list.
		try {
			// Reset before the loop so that, when several actors share a name, the last one loaded
			// is kept.
			unlock_actor = RenderObject.createNullObject();
			store_actor = RenderObject.createNullObject();
			
			int actor_num = actors.length();
			for(int i = 0; i < actor_num; i++){
				RenderObject robj = RenderObject.createRObj(actors.getJSONObject(i));
				if(robj.CompareActor(UNCLOCKBTN_ACTORNAME)){
					unlock_actor = robj;
				}
				if(robj.CompareActor(STORE_ACTORNAME)){
					store_actor = robj;
				}
				mActorList.add(robj);
				if(isExtend){
					// The actor was just appended, so for a new object this is the last index,
					// size minus one.
					mExtendActorIndexs.add(mActorList.indexOf(robj));
					JoyDebug.Log("Extend  Static Actor add index"+mActorList.indexOf(robj));
				}
			}
			
			// Runs after the loop so it sees the final unlock and store actors.
			helpBtnProcess();
				
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void LoadBackground(JSONObject background){
		try {
			// The background is pinned to the origin, and its initial state is copied from
			// joy_action_normal; both puts change the passed JSON object.
			background.put("joy_actor_pos", "0,0");
			background.put("joy_actor_init", background.get("joy_action_normal"));
			JoyBackground joyBG = new JoyBackground(background);
			// In loadGameFromJson this runs before any actor is added, which puts the background
			// at index 0.
			mActorList.add(joyBG);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void LoadClock(JSONArray clocks){
		try {
			for(int i = 0; i < clocks.length(); i++){
				Clock c = Clock.createFromConfig(clocks.getJSONObject(i));
				mActorList.add(c);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void LoadEffect(JSONArray effects){
		JoyEffectFacade.InitEffect(effects);
	}
	
	private void LoadScript(JSONObject scripts){
		mScript = JoyScriptFactory.CreateScript(scripts);
	}
	
	private void LoadSounds(JSONArray sounds){
		try {
			JoySoundFacade.InitSounds(sounds);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void ReleaseActors(){
		try {
			// If a release throws, the loop stops early, but the list and the collision set below
			// are still cleared.
			for(int i = 0; i < mActorList.size(); i++){
				((RenderObject)mActorList.get(i)).release();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		mActorList.clear();
		_collsionActors.clear();
	}
	private void ReleaseEffect(){
		JoyEffectFacade.Release();
	}
	
	private void ReleaseResPack(){
		if (JoyConfig.readFromPack) {
			Gdx.files.releaseResPack();
		}
	}

	
	public static void UpdateTime(int year,int month,int day,int hour,int minute,int second,int dayOfWeek){
		Clock.SetTime(year, month, day, hour, minute, second, dayOfWeek);
	}
	
	/**
	 * Turns the short user actor JSON into the engine's joy_actor form. For example, name a,
	 * drawFile f, pos 1,2 and no state give joy_actor_init with draw_file f and draw_state normal.
	 * The type is 0 from addDynamic and 1 from addStatic.
	 */
	private boolean addActorInternal(int nActorType, String jsonActor, String afterName) {
		JSONObject jActor = new JSONObject(jsonActor);
		String drawFile = jActor.getString("drawFile");
		String pos = jActor.getString("pos");
		String box = jActor.getString("box");
		String name = jActor.getString("name");
		String state = jActor.has("state") ? jActor.getString("state") : "normal";
		
		JSONObject jJoyActor = new JSONObject();
		jJoyActor.put("joy_actor_type", nActorType);
		jJoyActor.put("joy_actor_box", box);
		jJoyActor.put("joy_actor_name", name);
		jJoyActor.put("joy_actor_pos", pos);
		
		JSONObject jResource = new JSONObject();
		jResource.put("draw_file", drawFile);
		jResource.put("draw_state", state);
		
		// support path&skin features
		if (jActor.has("path")) {
			jResource.put("path", jActor.getJSONObject("path"));
		}
		if (jActor.has("skin")) {
			jResource.put("skin", jActor.getJSONObject("skin"));
		}
		
		jJoyActor.put("joy_actor_init", jResource);
		RenderObject actor = RenderObject.createRObj(jJoyActor);
		// A null object from createRObj means the description could not be built; nothing is added
		// and false is returned.
		if (!actor.isNull()) {
			addActor(actor, afterName);
			return true;
		} else {
			return false;
		}
	}

	private void checkCollide(){
		// Copying to an array lets callbacks change the registered set without disturbing this
		// pass.
		RenderObject[] actors =(RenderObject[])_collsionActors.toArray(new RenderObject[0]);
        for(int i = 0; i< actors.length;i++ )
        {
        	// Starting j after i tests each pair once, so four registered actors give six checks.
        	for(int j = i + 1; j< actors.length;j++)
        	{
        		RenderObject actor1 = actors[i];
        		RenderObject actor2 = actors[j];
				
        		if(actors[i].CheckCollide(actors[j])){
					// The pair is recorded as it starts to overlap, so the in callback is not
					// repeated on later frames while it stays in contact.
					if(collideResult.get(new CollideKey(actor1.getActorName(), actor2.getActorName()))==null){
						this.notifyScriptCollisionIn(actors[i].getActorName(),actors[j].getActorName());
						collideResult.put(new CollideKey(actor1.getActorName(), actor2.getActorName()), true);
					}
        		}else{
					// An out callback fires only for a pair found in the map; the entry is then
					// dropped so the next overlap fires in again.
					if(collideResult.get(new CollideKey(actor2.getActorName(), actor1.getActorName()))!=null){
						this.notifyScriptCollisionOut(actors[i].getActorName(),actors[j].getActorName());
						collideResult.remove(new CollideKey(actor1.getActorName(), actor2.getActorName()));
					}
        		}
        	}
        }
	}
	
	private ShaderProgram getProgram(){
		// Built lazily on first use and then reused until ReleaseSense clears it.
		if(program != null){
			return program;
		}
		FileHandle vert = Gdx.files.classpath("com/ralvavex/screen/vertex.glsl");
		FileHandle frag = Gdx.files.classpath("com/ralvavex/screen/transparent.glsl");
		program = new ShaderProgram(vert,frag);
		return program;
	}
	
	@Deprecated
	private void helpBtnProcess(){
		// Not first use hides unlock and shows store. First use shows unlock, and shows store only
		// when no unlock actor was loaded.
		boolean firstUsed = JoyGame.GetInstance().GetSysObserver().isFirstUsed();
		if(!firstUsed){
			unlock_actor.Hide();
			store_actor.UnHide();
		}else{
			unlock_actor.UnHide();
			if(unlock_actor.isNull()){
				store_actor.UnHide();
			}else{
				store_actor.Hide();
			}
		}
	}
	
	private boolean isTranslucent(){
		return isTranslucent;
	}
	
	private void loadGameFromJson(String gameData, boolean isExtend) {
		JoyDebug.Log("Read game data __GameDataString " + gameData);
		JSONObject jGameData = new JSONObject(gameData);
		// All six keys are read before anything loads, so a missing section stops the load before
		// any part of it runs.
		JSONArray jSounds = jGameData.getJSONArray("sounds");
		JSONArray jActors = jGameData.getJSONArray("actors");
		JSONObject jScript = jGameData.getJSONObject("scripts");
		JSONArray jClocks = jGameData.getJSONArray("clocks");
		JSONObject jbg = jGameData.getJSONObject("background");
		JSONArray jEffects = jGameData.getJSONArray("effects");
		// The script is created before actors and is run last, so the scene init script sees every
		// actor, clock and effect.
		LoadSounds(jSounds);
		LoadScript(jScript);
		LoadBackground(jbg);
		LoadActors(jActors, isExtend);
		LoadClock(jClocks);
		LoadEffect(jEffects);
		CallSceneInitScript();
	}

	private void notifyScriptCollisionIn(String name1,String name2){
		mScript.DoCbScript(mScript.collide_event, name1, name2, "in");
	}

	private void notifyScriptCollisionOut(String name1,String name2){
		mScript.DoCbScript(mScript.collide_event, name1, name2, "out");
	}

	private void resetFocus() {
		if (mFocusActor != null) {
			mFocusActor.setFocus(false);
			mFocusActor = null;
		}
	}
	
	private void setTranslucent(boolean isTranslucent) {
		this.isTranslucent = isTranslucent;
	}

	private void translucentProcess() {
		// Runs inside the batch begin and end, after every actor has drawn.
		if (isTranslucent()) {
			// The background, list entry 0, is drawn again with only the alpha channel writable
			// and GL_ONE, GL_ZERO, so its alpha replaces whatever the earlier draws left in the
			// framebuffer alpha.
			RenderObject background = (RenderObject)mActorList.get(0);
			// GL_ONE, GL_ZERO
			mBatch.setBlendFunction(1, 0);
			Gdx.gl.glColorMask(false, false, false, true);
			background.DrawAction(mBatch,false);
			mBatch.setShader(null);
			// Flushed while the alpha-only mask is still set, so the background pass writes alpha
			// alone before the full mask comes back.
			mBatch.flush();
			Gdx.gl.glColorMask(true, true, true, true);
			// GL_SRC_ALPHA, GL_ONE_MINUS_SRC_ALPHA
			mBatch.setBlendFunction(770, 771);
		}
	}
	
	public void ClearAction(String actorName){
		try {
			((JoySpriteDyn)getActor(actorName)).SetAnimation("");
		} catch (Exception e) {
			e.printStackTrace();
		}	
		
	}
	
	public void DoSceneAction(TouchEvent event){
		// With no focused actor, the event is offered from the last entry down to the first. The
		// first actor whose DoAction returns false becomes the focus and stops the loop. For
		// example, with three actors, index 2 returns true and index 1 returns false, so index 1
		// takes focus and index 0 never sees the event.
		if (mFocusActor == null) {
			for(int i = mActorList.size() - 1; i >= 0;i--){
				RenderObject actor = (RenderObject)mActorList.get(i);
				boolean consume = actor.DoAction(event);
				if (!consume) {
					mFocusActor = actor;
					mFocusActor.setFocus(true);
					return;
				}
			}
		} else {
			mFocusActor.DoAction(event);
			// A touch up ends the gesture and frees the focus, so the next touch searches again.
			if (event.isTouchUp()) {
				resetFocus();
			}
		}
	}
	
	public void DrawSense(){
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		// Collisions are checked before drawing, so changes the script makes in its callbacks
		// appear in this frame.
		checkCollide();
		
		
		mBatch.begin();
		
		// A shallow copy, so actors added or removed while drawing do not shift this loop.
		ArrayList actors = (ArrayList)mActorList.clone();
		for(int i = 0; i< actors.size();i++){
			RenderObject actor = (RenderObject)actors.get(i);
			actor.DrawAction(mBatch, true);			
		}
		translucentProcess();
		mBatch.end();
	}
	
	public JoyPoint GetActorPositon(String actorName){
		try {
			RenderObject jactor = getActor(actorName);
			return jactor.getPositon();
		} catch (Exception e) {
			e.printStackTrace();
		}	
		return null;
	}
	
	public float GetAniDurTime(String actorName){
		try {
			return ((JoySpriteDyn)getActor(actorName)).GetAnimationDurTime();
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// Float.MAX_VALUE is returned when the lookup or the cast fails.
		return Float.MAX_VALUE;
	}
	
	public JoyRectangle GetCollisionRect(String acctorName){
		try {
			return getActor(acctorName).GetCollisonBox();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}	

	
	public IScript GetScript(){
		return mScript;
	}
	
	public void HideActor(String actorName){
		try {
			getActor(actorName).Hide();
			// Identity test, so only the focused actor itself clears the focus.
			if (mFocusActor == getActor(actorName)) {
				resetFocus();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void IncreaseActorX(String actorName, int x){
		try {
			RenderObject jactor = getActor(actorName);
			JoyPoint pos = jactor.getPositon();
			// The position is changed and written back through SetPositon, not moved in place.
			pos.IncreaseX(x);
			jactor.SetPositon(pos.x, pos.y);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void IncreaseActorY(String actorName, int y){
		try {
			RenderObject jactor = getActor(actorName);
			JoyPoint pos = jactor.getPositon();
			pos.IncreaseY(y);
			jactor.SetPositon(pos.x, pos.y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	void LockActorSoundSound(String name){
		
	}
	
	public void MoveActor(String actorName, int dx,int dy){
		try {
			getActor(actorName).Move(dx, dy);
		} catch (Exception e) {
			e.printStackTrace();
		}		
	}
	
	public void MoveActorTo(String actorName, float x, float y) {
		try {
			getActor(actorName).MoveTo(x, y);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void OnEffectEvent(String effectName, String eventName){
		try {
			// Exceptions here are dropped without printing.
			mScript.DoCbScript(mScript.effect_complete, effectName, eventName);
		} catch (Exception e) {
		}
	}
	
	
	public void OnLockSuccess(){
		
	}
	
	public void OnOrientationChange(float azimuth, float pitch, float roll){
		mScript.DoScript(mScript.orientation_event, azimuth, pitch, roll);
	}
	
	public void PlaySound(String soundName, boolean loop, float lvol, float rvol){
		JoySoundFacade.PlaySounds(soundName, loop, lvol, rvol);
	}
	
	public void ReleaseSense(){
		JoyDebug.Log("Realease Joy Sense");
		// Teardown order: listeners, extend data, batch, debug renderer, script, shader reference,
		// actors, timers, effects, resource pack, ripple effect, file access, sounds. The static
		// batch is disposed but keeps its reference, so initData must run before the scene draws
		// again.
		sysListeners.clear();
		saveExtendData();
		mBatch.dispose();
		if(mDebugRender != null)
			mDebugRender.dispose();
		mScript.ReleaseScript();
		program = null;
		ReleaseActors();
		TimerUtil.dispose();
		ReleaseEffect();
		ReleaseResPack();
		WaterRippleEffect.Release();
		JoyFileIO.release();
		JoySoundFacade.ReleaseSounds();
	}
	
	@Deprecated
	public void SetAction(String name, String actionName) {
		try {
			((JoySpriteDyn) getActor(name)).SetAnimation(actionName);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	@Deprecated
	public void SetAction(String name, String actionName, boolean loop) {
		try {
			((JoySpriteDyn) getActor(name)).SetAnimation(actionName, loop);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Deprecated
	public void SetAction(String name, String actionName, boolean loop, float time) {
		try {
			((JoySpriteDyn)getActor(name)).SetAnimation(actionName, loop, time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public void SetActorAniMode(String actorName, int ani_mode){
		try {
			((JoySpriteDyn)getActor(actorName)).setAniMode(ani_mode);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	public void SetActorDelayTime(String actorName, float time){
		try {
			((JoySpriteDyn)getActor(actorName)).SetDelayTime(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void SetActorEffect(String actorName, String effectName, EffectListener listener){
		if(getActor(actorName) != null){
			getActor(actorName).SetActorEffeect(effectName, listener, null);
		}
	}
	
	public void SetActorIntervalTime(String actorName, float time){
		try {
			((JoySpriteDyn)getActor(actorName)).SetIntervalTime(time);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}	
	
	public void ShowDebug(){
		// The debug renderer is created on first use and kept until ReleaseSense disposes it.
		if(mDebugRender == null){
			mDebugRender = new ShapeRenderer();
		}
		mDebugRender.begin(ShapeRenderer.ShapeType.Line);
		
		for(int i = 0; i < mActorList.size(); i++){
			((RenderObject)mActorList.get(i)).DrawDebug(mDebugRender);
		}
		
		mDebugRender.end();
	}
	
	public void StopSound(String soundName){
		JoySoundFacade.StopSound(soundName);
	}
	
	public void UnHideActor(String acctorName){
		try {
			getActor(acctorName).UnHide();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
    public void addActor(RenderObject actor, String afterActor) {
		// A null afterActor appends, which draws on top. Otherwise the actor is inserted just
		// after the first match; if the lookup gives an object not in the list, indexOf gives -1
		// and the actor goes to index 0.
		if (afterActor == null) {
			mActorList.add(actor);
		} else {
			mActorList.add(mActorList.indexOf(getActor(afterActor)) + 1, actor);
		}
    }

	public void addActorLast(RenderObject actor) {
		addActor(actor, null);
	}

	public boolean addClock(String strClock, String afterActor) {
		Clock c = Clock.createFromUser(new JSONObject(strClock));
		if (c == null)
			return false;
		addActor(c, afterActor);
		return true;
	}

	public String addCounter(String prefix, JoyPoint pos) {
		Counter c = Counter.createCounter(prefix, pos);
		// Always appended, so it draws above existing actors; the generated name is returned for
		// later lookups.
		mActorList.add(c);
		return c.getActorName();
	}

	public boolean addCounter(String counter, String afterActor) {
		Counter c = Counter.createCounter(counter);
		if (c == null)
			return false;
    	addActor(c, afterActor);
    	return true;
    }

	public boolean addDynamic(String jsonActor, String afterActor) {
		return addActorInternal(0, jsonActor, afterActor);
	}

	public boolean addStActor(FileHandle handle) {
		return true;
	}

	public boolean addStatic(String jsonActor, String afterActor) {
		return addActorInternal(1, jsonActor, afterActor);
	}

	public void addSysListener(EventListener listener) {
		sysListeners.add(listener);
	}

	public RenderObject getActor(String acctorName) {
		// Linear search that returns the first actor in list order whose name matches; a failed
		// search gives a new null object.
		try {
			for (int i = 0; i < mActorList.size(); i++) {
				RenderObject robj = (RenderObject)mActorList.get(i);
				if (robj.CompareActor(acctorName)) {
					return robj;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return RenderObject.createNullObject();
	}

	public JoySpriteDyn getFollowTouchActor() {
		// Returns the first dynamic sprite whose ani mode is 1, or null if there is none.
		int count = mActorList.size();
		for (int i = 0; i < count; i++) {
			RenderObject robj = (RenderObject)mActorList.get(i);
			if (robj instanceof JoySpriteDyn) {
				JoySpriteDyn spd = (JoySpriteDyn)robj;
				if (spd.getAniMode() == 1) {
					return spd;
				}
			}
		}
		return null;
	}

	public void initData(String extra, boolean translucent) {
		setTranslucent(translucent);

		// init sense libgdx
		mBatch = new SpriteBatch();
		// Init Res Dir
		InitResDir();
		// prepare data
		String gameData = JoyFileIO.LoadGameData();
		loadGameFromJson(gameData, false);
	}

	public boolean isInActorBox(String actorName, float x, float y) {
		return getActor(actorName) == null ? false :
				getActor(actorName).isInActorBox(actorName, x, y);
	}

	public void moveActor(String actorName, String afterActor) {
		if (getActor(actorName) != null) {
			RenderObject actor = getActor(actorName);
			// Removed first, so the index of afterActor is found in the shortened list, and the
			// actor ends up right after it.
			if (mActorList.remove(getActor(actorName))) {
				if (afterActor == null) {
					mActorList.add(actor);
				} else {
					mActorList.add(mActorList.indexOf(getActor(afterActor)) + 1, actor);
				}
			}
		}
	}

	public void pause() {
		// Clearing the focus means a gesture cut off by the pause does not keep taking events
		// after resume.
		EraserEffect.isValid = false;
		if (mFocusActor != null) {
			 mFocusActor.setFocus(false);
			 mFocusActor = null;
          }
	}

	public void processMsg(String message) {
		mScript.DoScript(mScript.sys_event, message);
		// The script sees the message first, then each listener in the order it was added.
		for (EventListener l : (Iterable<EventListener>) sysListeners) {
			l.onEvent(message);
		}
	}
	
	
	public void registerCollision(String actorName){
		try {
			_collsionActors.add(getActor(actorName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeActor(String actorName) {
		// The focus is cleared before release so no event reaches the released actor.
		if (mFocusActor == getActor(actorName)) {
			resetFocus();
		}
		getActor(actorName).release();
		mActorList.remove(getActor(actorName));
	}

	public void removeCheckCollision(String actorName){
		try {
			_collsionActors.remove(getActor(actorName));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void removeCounter(String counter) {
		removeActor(counter);
	}

	public void removeParent(String childName, String parentName) {
		if (getActor(childName) == null || getActor(parentName) == null) {
			return;
		}

		getActor(parentName).removeChild(getActor(childName));
	}

	public void removeSysListener(EventListener listener) {
		sysListeners.removeValue(listener, true);
	}

	public void resetActor(String actorName) {
		if (getActor(actorName) != null) {
			getActor(actorName).reset();
		}
	}

	public void resume() {
		if (mFocusActor != null) {
          mFocusActor.setFocus(false);
          mFocusActor = null;
       }
		// isFirstUsed is read again so the unlock and store visibility follows any change made
		// while paused.
		helpBtnProcess();
	}

	public void saveExtendData() {
	}

	public void setAction(String actorName, String act, boolean repeat,
			JoyAniListener listener) {
		if (getActor(actorName) != null &&
				getActor(actorName) instanceof JoySpriteDyn) {
			((JoySpriteDyn)getActor(actorName)).setAnimationState(act,
					repeat, listener);
		}
	}

	public void setActorAngle(String actorName, float angle) {
		if (getActor(actorName) != null) {
			getActor(actorName).setRotation(angle);
		}
	}

	public void setActorFollowType(String actorName, int followType) {
		if (getActor(actorName) != null) {
			getActor(actorName).setFollowType(followType);
		}
	}

	public void setActorScale(String actorName, float scale) {
		if (getActor(actorName) != null) {
			getActor(actorName).setScale(scale);
		}
	}

	public void setActorTransform(String actorName, float dx, float dy,
			float degree, float scale_x, float scale_y) {
		if (getActor(actorName) != null) {
			getActor(actorName).setActorTransform(dx, dy, degree,
					scale_x, scale_y);
		}
	}

	/**
	 * Unlike most setters, a missing or non-digital clock causes an uncaught ClassCastException
	 * here.
	 */
	public void setClockCharSpan(String clockName, int charSpan) {
		((DigitalClock) getActor(clockName)).setCharSpan(charSpan);
	}

	public void setCounter(String counter, String value) {
		if (getActor(counter) != null) {
			((Counter) getActor(counter)).setCounter(value);
		}
	}

	public void setParent(String childName, String parentName) {
		if (getActor(childName) == null || getActor(parentName) == null) {
			return;
		}

		getActor(parentName).addChild(getActor(childName));
    }

	public void stopActorTransform(String actorName) {
		getActor(actorName).stopActorTransform();
	}
}
