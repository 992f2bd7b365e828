package com.ralvavex.engine.utils;

import java.util.ArrayList;

/** Stand-in for the engine's growable array. */
public class Array<T> extends ArrayList<T> {
	/** Removes the first element equal to value, by identity when identity is true. */
	public boolean removeValue(T value, boolean identity) {
		for (int i = 0; i < size(); i++) {
			if (identity ? get(i) == value : get(i).equals(value)) {
				remove(i);
				return true;
			}
		}
		return false;
	}
}
