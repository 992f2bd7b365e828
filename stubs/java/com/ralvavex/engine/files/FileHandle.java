package com.ralvavex.engine.files;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Stand-in for the engine's file handle, over a java.io.File. */
public class FileHandle {
	private final File file;

	public FileHandle(File file) {
		this.file = file;
	}

	public File file() {
		return file;
	}

	public String path() {
		return file.getPath();
	}

	public boolean exists() {
		return file.exists();
	}

	public FileHandle sibling(String name) {
		return new FileHandle(new File(file.getParentFile(), name));
	}

	public byte[] readBytes() {
		try {
			return Files.readAllBytes(file.toPath());
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	public String readString() {
		return new String(readBytes(), StandardCharsets.UTF_8);
	}
}
