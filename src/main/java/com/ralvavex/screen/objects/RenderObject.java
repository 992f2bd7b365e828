package com.ralvavex.screen.objects;

import com.ralvavex.engine.Gdx;
import com.ralvavex.engine.graphics.g2d.SpriteBatch;
import com.ralvavex.engine.graphics.glutils.ShapeRenderer;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.base.JoyRectangle;
import com.ralvavex.screen.effect.EffectListener;
import com.ralvavex.screen.effect.EraserEffect;
import com.ralvavex.screen.json.JSONObject;
import com.ralvavex.screen.transform.Transform;
import com.ralvavex.screen.util.TouchEvent;

import java.util.ArrayList;
import java.util.List;

/**
 * A scene actor: name, position in screen pixels, a box around the position (collisions, touches),
 * scale, rotation, alpha, timed transforms, children that move with it and a touch listener.
 * The null object (createNullObject) stands for an unknown actor and ignores every call.
 */
public class RenderObject {
	private boolean mNull;
	private String mName;
	private JoyPoint mPosition = new JoyPoint(0, 0);
	/** Box edges as offsets from the position, in pixels. */
	private float mBoxLeft, mBoxBottom, mBoxRight, mBoxTop;
	protected JoyPoint mDrawPosition = new JoyPoint(0, 0);
	private float mScaleX = 1, mScaleY = 1, mRotation, mAlpha = 1;
	private boolean mHidden, mFocus;
	private int mFollowType;
	private JoyPoint mLastTouch;
	private TouchListener mListener;
	private EraserEffect mEffect;
	private final List<Transform> mTransforms = new ArrayList<>();
	private final List<RenderObject> mChildren = new ArrayList<>();
	private JSONObject mInitParam;

	public static RenderObject createNullObject() {
		RenderObject o = new RenderObject();
		o.mNull = true;
		return o;
	}

	/** joy_actor_type 0 makes a JoySpriteDyn, 1 a JoySpriteSt; a failure gives the null object. */
	public static RenderObject createRObj(JSONObject param) {
		try {
			return param.getInt("joy_actor_type") == 0 ? new JoySpriteDyn(param) : new JoySpriteSt(param);
		} catch (Exception e) {
			e.printStackTrace();
			return createNullObject();
		}
	}

	protected void initialize(JSONObject param) {
		mInitParam = param;
		mName = param.has("joy_actor_name") ? param.getString("joy_actor_name") : null;
		float[] pos = parse(param.getString("joy_actor_pos"));
		mPosition = new JoyPoint(pos[0] * JoyConfig.screenWidthDestiny, pos[1] * JoyConfig.screenHeightDestiny);
		InitBox(param.getString("joy_actor_box"));
		mDrawPosition = getBlPos();
	}

	private static float[] parse(String values) {
		String[] parts = values.split(",");
		float[] out = new float[parts.length];
		for (int i = 0; i < parts.length; i++) out[i] = Float.parseFloat(parts[i].trim());
		return out;
	}

	/** "left,bottom,right,top" as fractions of the screen around the position. */
	protected void InitBox(String box) {
		float[] b = parse(box);
		mBoxLeft = b[0] * JoyConfig.screenWidthDestiny;
		mBoxBottom = b[1] * JoyConfig.screenHeightDestiny;
		mBoxRight = b[2] * JoyConfig.screenWidthDestiny;
		mBoxTop = b[3] * JoyConfig.screenHeightDestiny;
	}

	public boolean isNull() {
		return mNull;
	}

	public boolean CompareActor(String name) {
		return !mNull && mName != null && mName.equals(name);
	}

	public String getActorName() {
		return mName;
	}

	public JoyPoint getPositon() {
		return new JoyPoint(mPosition.x, mPosition.y);
	}

	public JoyPoint getBlPos() {
		return new JoyPoint(mPosition.x + mBoxLeft, mPosition.y + mBoxBottom);
	}

	/** Moves the actor, and its children by the same amount. */
	protected void setPositon(JoyPoint position) {
		float dx = position.x - mPosition.x, dy = position.y - mPosition.y;
		mPosition = position;
		for (RenderObject child : mChildren) child.Move(dx, dy);
	}

	public void SetPositon(float x, float y) {
		if (!mNull) setPositon(new JoyPoint(x, y));
	}

	public void Move(float dx, float dy) {
		SetPositon(mPosition.x + dx, mPosition.y + dy);
	}

	public void MoveTo(float x, float y) {
		SetPositon(x, y);
	}

	public JoyRectangle GetCollisonBox() {
		return new JoyRectangle(mPosition.x + mBoxLeft, mPosition.y + mBoxBottom, mBoxRight - mBoxLeft, mBoxTop - mBoxBottom);
	}

	public boolean CheckCollide(RenderObject other) {
		return !mNull && !other.mNull && GetCollisonBox().overlaps(other.GetCollisonBox());
	}

	public boolean isInActorBox(String actorName, float x, float y) {
		return !mNull && GetCollisonBox().contains(x, y);
	}

	/** Sets the box to the given screen rectangle. */
	public void setActorBox(float x, float y, float width, float height) {
		mBoxLeft = x - mPosition.x;
		mBoxBottom = y - mPosition.y;
		mBoxRight = mBoxLeft + width;
		mBoxTop = mBoxBottom + height;
		mDrawPosition = getBlPos();
	}

	public String getActorBox() {
		return GetCollisonBox().toString();
	}

	public void Hide() {
		mHidden = true;
	}

	public void UnHide() {
		mHidden = false;
	}

	public boolean isHidden() {
		return mHidden;
	}

	public void setFocus(boolean focus) {
		mFocus = focus;
	}

	/** 1 follows the finger along X, 2 along Y, 3 both. */
	public void setFollowType(int followType) {
		mFollowType = followType;
	}

	public void registerListener(TouchListener listener) {
		mListener = listener;
	}

	protected boolean takesTouch() {
		return mListener != null || mFollowType != 0 || mEffect != null;
	}

	/**
	 * Returns true when the touch passes by this actor; false when the actor takes it: it is
	 * focused, or it is shown, takes touches and its box holds the touch.
	 */
	public boolean DoAction(TouchEvent event) {
		if (!mFocus && (mNull || mHidden || !takesTouch() || !GetCollisonBox().contains(event.x, event.y))) {
			return true;
		}
		onTouch(event);
		return false;
	}

	protected void onTouch(TouchEvent event) {
		if (event.type == TouchEvent.MOVE && mLastTouch != null && mFollowType != 0) {
			Move((mFollowType & 1) != 0 ? event.x - mLastTouch.x : 0, (mFollowType & 2) != 0 ? event.y - mLastTouch.y : 0);
		}
		mLastTouch = event.isTouchUp() ? null : new JoyPoint(event.x, event.y);
		if (mEffect != null) mEffect.onTouch(this, event);
		if (mListener != null) mListener.onTouch(event.type, event.x, event.y);
	}

	public void SetActorEffeect(String effectName, EffectListener listener, String triggerName) {
		if (!mNull && EraserEffect.NAME.equals(effectName)) mEffect = new EraserEffect(effectName, listener, triggerName);
	}

	public void addChild(RenderObject child) {
		if (!mChildren.contains(child)) mChildren.add(child);
	}

	public void removeChild(RenderObject child) {
		mChildren.remove(child);
	}

	public void addTransform(Transform transform) {
		if (!mNull) mTransforms.add(transform);
	}

	public void removeTransform(Transform transform) {
		mTransforms.remove(transform);
	}

	public void stopActorTransform() {
		mTransforms.clear();
	}

	public void setActorTransform(float dx, float dy, float degree, float scaleX, float scaleY) {
		Move(dx, dy);
		setRotation(degree);
		setScale(scaleX, scaleY);
	}

	public void setScale(float scale) {
		setScale(scale, scale);
	}

	public void setScale(float x, float y) {
		mScaleX = x;
		mScaleY = y;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public void setRotation(float angle) {
		mRotation = angle;
	}

	public float getRotation() {
		return mRotation;
	}

	public void setAlpha(float a) {
		mAlpha = a;
	}

	public float getAlpha() {
		return mAlpha;
	}

	public float getWidth() {
		return mBoxRight - mBoxLeft;
	}

	public float getHeight() {
		return mBoxTop - mBoxBottom;
	}

	/** Back to the state the actor was loaded in. */
	public void reset() {
		if (mInitParam == null) return;
		mTransforms.clear();
		mHidden = false;
		initialize(mInitParam);
		setScale(1);
		setRotation(0);
		setAlpha(1);
	}

	/**
	 * Draws a shown actor; on the frame's main pass (needRestore) its transforms advance by the
	 * frame's time first.
	 */
	public void DrawAction(SpriteBatch batch, boolean needRestore) {
		if (mNull || mHidden) return;
		if (needRestore) {
			for (Transform t : new ArrayList<>(mTransforms)) {
				if (t.update(this, Gdx.graphics.getDeltaTime())) mTransforms.remove(t);
			}
		}
		onDraw(batch, needRestore);
	}

	public void onDraw(SpriteBatch batch, boolean needRestore) {
	}

	public void DrawDebug(ShapeRenderer renderer) {
		if (mNull) return;
		JoyRectangle box = GetCollisonBox();
		renderer.rect(box.x, box.y, box.width, box.height);
	}

	public void release() {
		mTransforms.clear();
		mChildren.clear();
		mListener = null;
		mEffect = null;
	}
}
