package com.ralvavex.engine;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.screen.JoyConfig;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Comparator;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Stand-in for the engine's file access: class path and absolute files, and a theme resource pack
 * (a zip among the host's assets) unpacked into a temporary folder that internal() reads from.
 */
public class Files {
	private File packRoot;

	public FileHandle classpath(String path) {
		return new FileHandle(new File(Files.class.getClassLoader().getResource(path).getFile()));
	}

	public FileHandle absolute(String path) {
		return new FileHandle(new File(path));
	}

	public FileHandle internal(String path) {
		return new FileHandle(new File(packRoot, path));
	}

	/** Unpacks the entries under theme/ of the zip resPath + resPack from JoyConfig.androidAsset. */
	public void initResPack(String resPath, String resPack, String theme) {
		releaseResPack();
		String prefix = theme + "/";
		try (ZipInputStream zip = new ZipInputStream(JoyConfig.androidAsset.open(resPath + resPack))) {
			packRoot = java.nio.file.Files.createTempDirectory("respack").toFile();
			for (ZipEntry e; (e = zip.getNextEntry()) != null; ) {
				if (e.isDirectory() || !e.getName().startsWith(prefix)) continue;
				File out = new File(packRoot, e.getName().substring(prefix.length()));
				out.getParentFile().mkdirs();
				try (FileOutputStream os = new FileOutputStream(out)) {
					zip.transferTo(os);
				}
			}
		} catch (Exception ex) {
			throw new RuntimeException(ex);
		}
	}

	public void releaseResPack() {
		if (packRoot == null) return;
		try (var walk = java.nio.file.Files.walk(packRoot.toPath())) {
			walk.sorted(Comparator.reverseOrder()).map(java.nio.file.Path::toFile).forEach(File::delete);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		packRoot = null;
	}
}
