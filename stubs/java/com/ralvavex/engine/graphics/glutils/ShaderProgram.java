package com.ralvavex.engine.graphics.glutils;

import com.ralvavex.engine.files.FileHandle;

/** Stand-in for an engine shader program; nothing is compiled since nothing is rendered. */
public class ShaderProgram {
	public ShaderProgram(FileHandle vertex, FileHandle fragment) {
	}
}
