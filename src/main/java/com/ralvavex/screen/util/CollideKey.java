package com.ralvavex.screen.util;

/** A pair of actor names that equals the same pair in either order. */
public class CollideKey {
	private final String first, second;

	public CollideKey(String first, String second) {
		this.first = first;
		this.second = second;
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CollideKey)) return false;
		CollideKey k = (CollideKey) o;
		return (first.equals(k.first) && second.equals(k.second)) || (first.equals(k.second) && second.equals(k.first));
	}

	@Override
	public int hashCode() {
		return first.hashCode() + second.hashCode();
	}
}
