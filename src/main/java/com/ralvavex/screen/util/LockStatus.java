/*
 * Two lock states, whose ordinals are 0 and 1.
 */
package com.ralvavex.screen.util;

public enum LockStatus {
	LOCKED, UNLOCKING
}
