/*
 * Wraps an IDrawable built from the "joy_actor_init" parameters as a render object. Position,
 * scale, rotation, alpha and origin changes pass through to that drawable, and width and height
 * are read from it. When the config names only a draw_file, Init tries three sources in turn: the
 * current theme's atlas, a packaged spinedata file, and an absolute path.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.drawable.DrawableFactory;
import com.ralvavex.screen.drawable.IDrawable;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;
import com.ralvavex.screen.util.JoyException;

public class JoySpriteSt extends RenderObject {
    private static final String TAG = "JoySpriteStatic";
    public IDrawable drawable;

    public JoySpriteSt(JSONObject param) throws JoyException {
        // drawable is assigned before super.initialize runs. The overrides in this class
        // dereference drawable, so a failed Init throws JoyException instead of going on to
        // initialize.
        if (Init(param.getJSONObject("joy_actor_init"))) {
            super.initialize(param);
            this.mDrawPosition = getBlPos();
            return;
        }
        throw new JoyException("Create Drawable Failed");
    }

    public boolean Init(JSONObject initParam) {
        IDrawable t = null;
        // If "path" or "skin" is present, draw_file is never read. Otherwise "draw_file" must
        // exist, and an empty value is passed straight to the factory.
        if (initParam.has("path") || initParam.has("skin") || initParam.getString("draw_file").isEmpty()) {
            t = DrawableFactory.createDrawable(initParam);
        } else {
            // try the theme atlas, then a packaged file, then an absolute path
            initParam.put("skin", JoyFileIO.fromPackage(JoyGame.GetInstance().GetSysObserver().getCurrentTheme(), "spinedata/Pic.atlas", JoyConfig.readFromPack, "out.dll"));
            t = DrawableFactory.createDrawable(initParam);
            if (t == null) {
                // The skin key is removed so that the factory takes the "path" attempt instead of
                // the atlas again. initParam is modified in place by each attempt.
                initParam.remove("skin");
                initParam.put("path", JoyFileIO.fromPackage(JoyGame.GetInstance().GetSysObserver().getCurrentTheme(), "spinedata/" + initParam.getString("draw_file"), JoyConfig.readFromPack, "out.dll"));
                t = DrawableFactory.createDrawable(initParam);
                if (t == null) {
                    initParam.put("path", JoyFileIO.fromAbsolute(initParam.getString("draw_file")));
                    t = DrawableFactory.createDrawable(initParam);
                }
            }
        }
        this.drawable = t;
        return this.drawable != null;
    }

    @Override
    protected void InitBox(String box) {
        super.InitBox(box);
        // The origin is the offset from the bottom-left corner to the actor position, so rotation
        // and scale pivot on that position.
        setOrigin(getPositon().x - getBlPos().x, getPositon().y - getBlPos().y);
    }

    @Override
    public void onDraw(SpriteBatch spriteBatch, boolean clip) {
        this.drawable.Draw(spriteBatch, this.mDrawPosition.x, this.mDrawPosition.y);
    }

    /**
     * Passes the timing arguments straight to the drawable.
     */
    public void Play(SpriteBatch spriteBatch, String clip, float speed, float weight, float offset, float time) {
        this.drawable.Draw(spriteBatch, speed, weight, offset, time);
    }

    @Override
    public void release() {
        super.release();
        this.drawable.ReleaseDrawable();
        // The empty drawable keeps later calls that dereference drawable, such as the setters or
        // getWidth, working after release.
        this.drawable = DrawableFactory.createEmptyDrawable();
    }

    @Override
    public void setAlpha(float a) {
        super.setAlpha(a);
        this.drawable.setAlpha(a);
    }

    @Override
    protected void setPositon(JoyPoint position) {
        super.setPositon(position);
        this.mDrawPosition = getBlPos();
    }

    @Override
    public void setRotation(float angle) {
        super.setRotation(angle);
        this.drawable.setAngle(angle);
    }

    public void setOrigin(float originX, float originY) {
        this.drawable.setOrigin(originX, originY);
    }

    @Override
    public void setScale(float scale) {
        super.setScale(scale);
        this.drawable.setScale(scale, scale);
    }

    @Override
    public void setScale(float x, float y) {
        super.setScale(x, y);
        this.drawable.setScale(x, y);
    }

    @Override
    public float getWidth() {
        return this.drawable.GetWidth();
    }

    @Override
    public float getHeight() {
        return this.drawable.GetHeight();
    }
}
