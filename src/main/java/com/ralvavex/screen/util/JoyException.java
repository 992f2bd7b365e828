/*
 * A checked exception that carries only a message.
 */
package com.ralvavex.screen.util;

public class JoyException extends Exception {
	public JoyException(String message) {
		super(message);
	}
}
