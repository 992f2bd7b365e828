package com.ralvavex.screen.objects;

import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.util.JoyException;

/** The scene's background: a static drawable anchored at 0,0, drawn beneath every actor. */
public class JoyBackground extends JoySpriteSt {
	public JoyBackground(JSONObject param) throws JoyException {
		super(param);
	}
}
