package com.ralvavex.screen.effect;

import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.objects.RenderObject;
import com.ralvavex.screen.util.TouchEvent;

/**
 * Wipes an actor where a finger drags over it, cell by cell of a 10 by 10 grid over its box; once
 * most of it is wiped the actor hides and the listener and the script's effect_complete are told.
 * A drag counts from its touch-down; pausing (isValid false) ends it.
 */
public class EraserEffect {
	public static final String NAME = "eraser";
	private static final int GRID = 10;
	private static final float COMPLETE = 0.8f;
	public static boolean isValid = false;

	private final String mName, mTrigger;
	private final EffectListener mListener;
	private final boolean[] mWiped = new boolean[GRID * GRID];
	private int mWipedCount;
	private boolean mDone;

	public EraserEffect(String name, EffectListener listener, String trigger) {
		mName = name;
		mListener = listener;
		mTrigger = trigger;
	}

	public void onTouch(RenderObject actor, TouchEvent event) {
		if (event.type == TouchEvent.DOWN) isValid = true;
		if (!isValid || mDone) return;
		JoyRectangle box = actor.GetCollisonBox();
		int cx = (int) ((event.x - box.x) / box.width * GRID), cy = (int) ((event.y - box.y) / box.height * GRID);
		for (int i = cx - 1; i <= cx + 1; i++) {
			for (int j = cy - 1; j <= cy + 1; j++) {
				if (i >= 0 && j >= 0 && i < GRID && j < GRID && !mWiped[j * GRID + i]) {
					mWiped[j * GRID + i] = true;
					mWipedCount++;
				}
			}
		}
		if (mWipedCount < COMPLETE * GRID * GRID) return;
		mDone = true;
		actor.Hide();
		if (mListener != null) mListener.onEffectComplete(mName);
		JoyGame.GetInstance().GetCurrentScene().OnEffectEvent(mName, mTrigger);
	}
}
