package com.ralvavex.engine.graphics;

import java.nio.Buffer;
import java.nio.ByteBuffer;

/**
 * Stand-in for the engine's GL: one RGBA framebuffer the size of the view, rows bottom first.
 * Clearing fills it with the clear colour through the colour mask; nothing else draws into it.
 */
public class GL20 {
	public static final int GL_COLOR_BUFFER_BIT = 0x4000;
	public static final int GL_PACK_ALIGNMENT = 0x0D05;
	public static final int GL_RGBA = 0x1908;
	public static final int GL_UNSIGNED_BYTE = 0x1401;

	private final int width, height;
	private final byte[] pixels;
	private final byte[] clear = new byte[4];
	private final boolean[] mask = {true, true, true, true};
	private int packAlignment = 4;

	public GL20(int width, int height) {
		this.width = width;
		this.height = height;
		pixels = new byte[width * height * 4];
	}

	public void glClearColor(float r, float g, float b, float a) {
		float[] c = {r, g, b, a};
		for (int i = 0; i < 4; i++) clear[i] = (byte) Math.round(c[i] * 255);
	}

	public void glClear(int bits) {
		if ((bits & GL_COLOR_BUFFER_BIT) == 0) return;
		for (int p = 0; p < pixels.length; p++) {
			if (mask[p % 4]) pixels[p] = clear[p % 4];
		}
	}

	public void glColorMask(boolean r, boolean g, boolean b, boolean a) {
		mask[0] = r;
		mask[1] = g;
		mask[2] = b;
		mask[3] = a;
	}

	public void glPixelStorei(int name, int value) {
		if (name == GL_PACK_ALIGNMENT) packAlignment = value;
	}

	/** Reads RGBA bytes, rows bottom first, each row padded to the pack alignment. */
	public void glReadPixels(int x, int y, int w, int h, int format, int type, Buffer out) {
		ByteBuffer buf = (ByteBuffer) out;
		int row = (w * 4 + packAlignment - 1) / packAlignment * packAlignment;
		for (int j = 0; j < h; j++) {
			buf.position(j * row);
			buf.put(pixels, ((y + j) * width + x) * 4, w * 4);
		}
		buf.position(0);
	}
}
