/*
 * Each Transform registers itself under a generated name (transform_0, transform_1, and so on)
 * when it is built. Its owner drives it with repeated update calls. Each call interpolates from a
 * start value to an end value and writes the result into the actor. When the time runs out, the
 * transform unregisters, tells its listener, and update returns true.
 */
package com.ralvavex.screen.transform;

import com.ralvavex.screen.base.JoyPoint;
import com.ralvavex.screen.objects.RenderObject;

import java.util.HashMap;
import java.util.Map;

/**
 * A timed change of an actor's position, scale, alpha or rotation, run frame by frame along a
 * curve: "linear", "easein" or "easeout". Each transform gets a name that findTransform resolves.
 */
public class Transform {
	private static final float DEFAULT_DURATION = 1f;
	private static final Map<String, Transform> named = new HashMap<>();
	private static int genName = 0;

	private enum Kind { POSITION, SCALE, ALPHA, ROTATION }

	private final Kind kind;
	private final String name = "transform_" + genName++;
	private final float duration;
	private final String curve;
	private float fromX, fromY, toX, toY, elapsed;
	private boolean started;
	private TransformListener listener;

	/**
	 * For scale, alpha and rotation only the x fields carry the value; the y fields matter only
	 * for position.
	 */
	private Transform(Kind kind, float fromX, float toX, float toY, float duration, String curve) {
		this.kind = kind;
		this.fromX = fromX;
		this.toX = toX;
		this.toY = toY;
		this.duration = duration;
		// The curve is lowercased so EaseIn matches; null or any other string falls through to
		// linear.
		this.curve = curve == null ? "" : curve.toLowerCase();
		named.put(name, this);
	}

	public static Transform PosTransform(float destX, float destY, float time, String curve) {
		// The start point is read from the actor on the first update, not here, so the actor moves
		// from wherever it is when the transform starts running.
		return new Transform(Kind.POSITION, 0, destX, destY, time, curve);
	}

	public static Transform scaleTransform(float from, float to, float time, String curve) {
		return new Transform(Kind.SCALE, from, to, 0, time, curve);
	}

	public static Transform alphaTransform(float from, float to, String curve) {
		// Alpha and rotation always run for DEFAULT_DURATION, one second.
		return new Transform(Kind.ALPHA, from, to, 0, DEFAULT_DURATION, curve);
	}

	public static Transform rotationTransform(float from, float to, String curve) {
		return new Transform(Kind.ROTATION, from, to, 0, DEFAULT_DURATION, curve);
	}

	public static Transform findTransform(String name) {
		return named.get(name);
	}

	public void setListener(TransformListener listener) {
		this.listener = listener;
	}

	public String getName() {
		return name;
	}

	private float ease(float t) {
		switch (curve) {
		case "easein": return t * t;
		// At t = 0.5, easein gives 0.25 and easeout gives 0.75.
		case "easeout": return 1 - (1 - t) * (1 - t);
		default: return t;
		}
	}

	/** Advances by delta seconds and applies the value; true once the end is reached. */
	public boolean update(RenderObject actor, float delta) {
		if (!started && kind == Kind.POSITION) {
			JoyPoint from = actor.getPositon();
			fromX = from.x;
			fromY = from.y;
		}
		started = true;
		elapsed += delta;
		// Progress is clamped to 1, and a duration of zero or less finishes on the first update.
		// For example, alpha 1 to 0 with easein after 0.5 s gives v = 0.25 and value 1 + (0 - 1) *
		// 0.25 = 0.75.
		float t = duration <= 0 ? 1 : Math.min(1, elapsed / duration), v = ease(t);
		float value = fromX + (toX - fromX) * v;
		switch (kind) {
		case POSITION: actor.SetPositon(value, fromY + (toY - fromY) * v); break;
		case SCALE: actor.setScale(value); break;
		case ALPHA: actor.setAlpha(value); break;
		case ROTATION: actor.setRotation(value); break;
		}
		if (t < 1) return false;
		named.remove(name);
		if (listener != null) listener.onTransformEnd(name);
		return true;
	}
}
