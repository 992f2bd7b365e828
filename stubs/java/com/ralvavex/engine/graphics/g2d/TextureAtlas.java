package com.ralvavex.engine.graphics.g2d;

import com.ralvavex.engine.files.FileHandle;
import com.ralvavex.engine.utils.Array;

/**
 * Stand-in for the engine's texture atlas. Reads the atlas text: a page file name, page fields,
 * then each region's name followed by indented fields, of which xy, size and index are kept.
 */
public class TextureAtlas {
	public static class AtlasRegion extends TextureRegion {
		public int x, y;

		AtlasRegion(String name) {
			super(name, 0, 0);
		}
	}

	private final Array<AtlasRegion> regions = new Array<>();

	public TextureAtlas(FileHandle file) {
		boolean pageSeen = false;
		AtlasRegion region = null;
		for (String raw : file.readString().split("\r?\n")) {
			String line = raw.trim();
			if (line.isEmpty()) {
				pageSeen = false;
				region = null;
			} else if (!line.contains(":")) {
				if (pageSeen) regions.add(region = new AtlasRegion(line));
				pageSeen = true;
			} else if (region != null) {
				String key = line.substring(0, line.indexOf(':')).trim();
				String[] v = line.substring(line.indexOf(':') + 1).split(",");
				if (key.equals("xy")) {
					region.x = Integer.parseInt(v[0].trim());
					region.y = Integer.parseInt(v[1].trim());
				} else if (key.equals("size")) {
					region.regionWidth = Integer.parseInt(v[0].trim());
					region.regionHeight = Integer.parseInt(v[1].trim());
				} else if (key.equals("index")) {
					region.index = Integer.parseInt(v[0].trim());
				}
			}
		}
	}

	public AtlasRegion findRegion(String name) {
		for (AtlasRegion r : regions) {
			if (r.name.equals(name)) return r;
		}
		return null;
	}

	/** The regions with that name, in index order. */
	public Array<AtlasRegion> findRegions(String name) {
		Array<AtlasRegion> found = new Array<>();
		for (AtlasRegion r : regions) {
			if (r.name.equals(name)) found.add(r);
		}
		found.sort((a, b) -> Integer.compare(a.index, b.index));
		return found;
	}

	public void dispose() {
		regions.clear();
	}
}
