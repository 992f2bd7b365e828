/*
 * Draws a numeric or text counter in one of two modes: a font made from a "font" config, or one
 * sprite per character from a texture atlas, with region names built from a prefix plus the
 * character. The constructor picks the mode from the parameters, and the two createCounter
 * factories build those parameters. setCounter, setScale and setPositon re-measure the text or
 * refresh the draw position. onDraw resets the pen position and calls Draw. In sprite mode,
 * measure runs Draw with rendering switched off, so both paths share the same per-character
 * advance logic.
 */
package com.ralvavex.screen.objects;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.graphics.g2d.Font;
import com.ralvavex.engine.graphics.g2d.Sprite;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.g2d.TextureAtlas;
import com.ralvavex.engine.graphics.g2d.TextureAtlas.AtlasRegion;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.serialization.JoyFileIO;

import java.util.HashMap;
import java.util.Map;

import lombok.SneakyThrows;

public class Counter extends RenderObject {
    /**
     * Incremented by each call to the prefix-based factory, giving auto-named counters the names
     * counter_0, counter_1 and so on.
     */
    private static int genCounter = 0;
    /**
     * Sprites keyed by prefix plus character. The map is static, so it is shared across every
     * Counter instance, and release on any one counter clears it for all of them.
     */
    private static Map cache = new HashMap();
    private int defaultFontSize;
    private float mDrawX;
    private float mHeight;
    /**
     * While true, Draw only advances mDrawX and updates mHeight, and draws nothing.
     */
    private boolean mIsMeasure;
    private String mMsg;
    private String mPrefix;
    private float mSpan;
    private float mWidth;
    private Font mFont;
    private TextureAtlas skin;

    @SneakyThrows
    public Counter(JSONObject param) {
        mSpan = 0.0f;
        mMsg = "";
        // With a "font" key the counter is font-based and mPrefix and skin stay null. Otherwise
        // "prefix" and "skin" are both required. @SneakyThrows lets the checked Exception escape
        // without being declared.
        super.initialize(param);
        if (param.has("font")) {
            mFont = createFontfromConfig(param.getJSONObject("font"));
        } else {
            mPrefix = param.getString("prefix");
            FileHandle fh = JoyFileIO.readFile(param.getJSONObject("skin"));
            if (fh != null && fh.exists()) {
                skin = JoyFileIO.getSkin(fh);
            } else {
                throw new Exception("selected Skin not exist!");
            }
        }
    }

    private boolean isSplitChar(char c) {
        return c == '.' || c == ':' || c == '-';
    }

    private String specialKey(char c) {
        return isSplitChar(c) ? "split" : "";
    }

    /**
     * If the exact region is missing, the fallback name is prefix plus "split" for '.', ':' and
     * '-', and the bare prefix for any other character. Any exception during lookup or
     * construction yields null, and Draw then skips that character.
     */
    protected Sprite getSprite(char key) {
        try {
            Sprite sprite = (Sprite) cache.get(mPrefix + key);
            if (sprite == null) {
                AtlasRegion region = skin.findRegion(mPrefix + key);
                if (region == null) {
                    region = skin.findRegion(mPrefix + specialKey(key));
                }
                sprite = new Sprite(region);
                cache.put(mPrefix + key, sprite);
            }
            return sprite;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The caller must set mDrawX first: onDraw sets it to mDrawPosition.x and measure sets it to
     * getPositon().x. A space advances by mSpan, and any other character advances by its region
     * width.
     */
    public void Draw(SpriteBatch spriteBatch) {
        if (this.mMsg == null || this.mMsg.isEmpty()) {
            return;
        }
        if (this.mFont != null) {
            this.mFont.draw(this.mDrawPosition.x, this.mDrawPosition.y, spriteBatch);
            return;
        }
        int i = 0;
        while (i < this.mMsg.length()) {
            char sub = this.mMsg.charAt(i);
            if (sub == ' ') {
                this.mDrawX += this.mSpan;
            } else {
                Sprite s = getSprite(sub);
                if (s != null) {
                    // mHeight ends up as the height of the last drawn glyph.
                    this.mHeight = s.getRegionHeight();
                    if (!this.mIsMeasure) {
                        float offsetY = 0.0f;
                        // split characters are centred vertically against a digit glyph
                        if (isSplitChar(sub)) {
                            // Example: a digit 40 high and a split glyph 10 high give 20 - 5 = 15,
                            // lifting the split glyph so its middle lines up with the digit's
                            // middle.
                            offsetY = (getSprite('2').getRegionHeight() / 2) - (getSprite(sub).getRegionHeight() / 2);
                        }
                        s.setPosition(this.mDrawX, this.mDrawPosition.y + offsetY);
                        // The origin is the counter's position expressed relative to this glyph,
                        // so scale and rotation act on the whole string around one point rather
                        // than on each glyph separately.
                        s.setOrigin(getPositon().x - this.mDrawX, getPositon().y - (this.mDrawPosition.y + offsetY));
                        s.setScale(getScaleX(), getScaleY());
                        s.setRotation(getRotation());
                        s.setColor(1.0f, 1.0f, 1.0f, getAlpha());
                        s.draw(spriteBatch);
                    }
                    this.mDrawX += s.getRegionWidth();
                }
            }
            i++;
        }
    }

    /**
     * "pos", "box" and "name" are required. A "skin" together with "fontSize" turns into a font
     * config, namely a copy of the skin object plus the font keys, and the skin entry is dropped.
     * With neither "skin" nor "font", the theme atlas is used. Returns null if construction fails.
     */
    public static Counter createCounter(String json) {
        JSONObject o = new JSONObject(json);
        String pos = o.getString("pos");
        String box = o.getString("box");
        String name = o.getString("name");
        JSONObject param = new JSONObject();
        param.put("joy_actor_box", box);
        param.put("joy_actor_name", name);
        param.put("joy_actor_pos", pos);
        if (o.has("prefix")) {
            param.put("prefix", o.getString("prefix"));
        }
        if (o.has("skin")) {
            param.put("skin", o.getJSONObject("skin"));
            if (o.has("fontSize")) {
                // Round-tripping through toString copies the skin object so that the font keys are
                // not added to the original.
                JSONObject font = new JSONObject(o.getJSONObject("skin").toString());
                font.put("fontSize", o.getInt("fontSize"));
                if (o.has("fontColor")) {
                    font.put("fontColor", o.getString("fontColor"));
                }
                if (o.has("fontShadow")) {
                    font.put("fontShadow", o.getJSONObject("fontShadow"));
                }
                param.remove("skin");
                param.put("font", font);
            }
        } else if (o.has("font")) {
            param.put("font", o.getJSONObject("font"));
        } else {
            param.put("skin", JoyFileIO.fromPackage(JoyGame.GetInstance().GetSysObserver().getCurrentTheme(), "spinedata/Pic.atlas", JoyConfig.readFromPack, "out.dll"));
        }
        Counter c;
        try {
            c = new Counter(param);
        } catch (Exception e) {
            e.printStackTrace();
            c = null;
        }
        return c;
    }

    /**
     * The pixel position is divided by the screen size constants to give the position string. The
     * box is a fixed square of ±0.05.
     */
    public static Counter createCounter(String prefix, JoyPoint position) {
        JSONObject param = new JSONObject();
        param.put("joy_actor_name", "counter_" + genCounter++);
        param.put("joy_actor_pos", position.x / JoyConfig.screenWidthDestiny + "," + position.y / JoyConfig.screenHeightDestiny);
        param.put("joy_actor_box", "-0.05, -0.05, 0.05, 0.05");
        param.put("prefix", prefix);
        param.put("skin", JoyFileIO.fromPackage(JoyGame.GetInstance().GetSysObserver().getCurrentTheme(), "spinedata/Pic.atlas", JoyConfig.readFromPack, "out.dll"));
        Counter c = null;
        try {
            c = new Counter(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return c;
    }

    @SneakyThrows
    private Font createFontfromConfig(JSONObject font) {
        FileHandle fh = JoyFileIO.readFile(font);
        if (fh == null || !fh.exists()) {
            throw new Exception("selected Font not exist!");
        }
        Font f = Gdx.app.createFont(fh);
        // "fontSize" is required here, and the shadow object needs all four of its keys.
        this.defaultFontSize = font.getInt("fontSize");
        f.setFontSize(this.defaultFontSize);
        if (font.has("fontColor")) {
            f.setFontColor(font.getString("fontColor"));
        }
        if (font.has("fontShadow")) {
            JSONObject shadow = font.getJSONObject("fontShadow");
            f.setShadow((float) shadow.getDouble("fontShadowDx"), (float) shadow.getDouble("fontShadowDy"), (float) shadow.getDouble("fontShadowRadius"), shadow.getString("fontShadowColor"));
        }
        return f;
    }

    @Override
    public float getHeight() {
        return this.mHeight;
    }

    @Override
    public float getWidth() {
        return this.mWidth;
    }

    @Override
    public void onDraw(SpriteBatch batch, boolean needRestore) {
        this.mDrawX = this.mDrawPosition.x;
        Draw(batch);
    }

    @Override
    public void release() {
        cache.clear();
        if (this.skin != null) {
            JoyFileIO.releaseSkin(this.skin);
        }
        if (this.mFont != null) {
            this.mFont.dispose();
        }
    }

    @Override
    public void setAlpha(float a) {
        super.setAlpha(a);
        if (this.mFont != null) {
            // Maps alpha 0..1 to 0..255 and truncates, so 0.5 gives 127.
            this.mFont.setFontAlpha((int) (255.0f * a));
        }
    }

    public void setCounter(String msg) {
        this.mMsg = msg;
        if (this.mFont != null) {
            this.mFont.setText(msg);
        }
        // Measuring first updates mWidth and mHeight before getBlPos is read.
        measure(null);
        this.mDrawPosition = getBlPos();
    }

    public void setCounterEmptySpan(float span) {
        this.mSpan = span;
    }

    @Override
    protected void setPositon(JoyPoint position) {
        super.setPositon(position);
        this.mDrawPosition = getBlPos();
    }

    @Override
    public void setScale(float x, float y) {
        super.setScale(x, y);
        if (this.mFont != null) {
            // The font takes only the x scale.
            this.mFont.setFontScale(x);
        }
        measure(null);
        this.mDrawPosition = getBlPos();
    }

    // Sprite-based counters are measured by running Draw without rendering.
    private void measure(SpriteBatch batch) {
        if (this.mFont != null) {
            this.mWidth = this.mFont.getWidth();
            this.mHeight = this.mFont.getHeight();
            return;
        }
        this.mIsMeasure = true;
        this.mDrawX = getPositon().x;
        Draw(batch);
        // Example: "12:30" with digit widths of 20 and a split glyph width of 8 gives
        // 20+20+8+20+20 = 88. The cast truncates any fraction.
        this.mWidth = (int) (this.mDrawX - getPositon().x);
        this.mIsMeasure = false;
    }
}
