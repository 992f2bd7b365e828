package com.ralvavex.engine.utils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Stand-in for the engine's native buffer helper. */
public class BufferUtils {
	public static ByteBuffer newByteBuffer(int numBytes) {
		return ByteBuffer.allocateDirect(numBytes).order(ByteOrder.nativeOrder());
	}
}
