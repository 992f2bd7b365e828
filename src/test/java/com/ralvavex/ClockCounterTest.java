/*
 * Checks digital clocks and counters by the glyph quads they leave in the global batch. glyphs
 * lists the numeric and text quads at or above a height, with offsets from the first one. The
 * clock test switches the host's 12/24-hour setting and compares against digits, which is built
 * from the time Clock was last given.
 */
package com.ralvavex;

import static com.ralvavex.screen.JoyScriptApi.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Paint;
import android.provider.Settings;

import com.ralvavex.engine.graphics.g2d.SpriteBatch.Quad;
import com.ralvavex.screen.JoyScene;

import org.junit.Test;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class ClockCounterTest extends ThemeTest {
	/** The glyphs drawn at or above height y, with their x and y offsets from the first one. */
	private static List<String> glyphs(float y) {
		List<String> out = new ArrayList<>();
		Quad first = null;
		for (Quad q : JoyScene.GetGlobalBatch().quads) {
			// Quads below y or with other names are skipped, and offsets are whole pixels from the
			// first kept quad.
			if (q.y < y || !(q.name.startsWith("num_") || q.name.startsWith("text:"))) continue;
			if (first == null) first = q;
			out.add(q.name + "@" + (int) (q.x - first.x) + "," + (int) (q.y - first.y));
		}
		return out;
	}

	private static String digits(int hour, int span) {
		// Builds the expected layout from glyph widths of 12 for digits and 6 for num_split, plus
		// span after each glyph; for example, span 3 puts the glyphs at 0, 15, 30, 39 and 54.
		return "num_" + hour / 10 + "@0,0 num_" + hour % 10 + "@" + (12 + span) + ",0 num_split@" + (24 + 2 * span) + ",0 num_"
				+ getMinute() / 10 + "@" + (30 + 3 * span) + ",0 num_" + getMinute() % 10 + "@" + (42 + 4 * span) + ",0";
	}

	@Test
	public void clocksShowTimeInHostFormatUntilSet() throws Exception {
		startSample("");
		Settings.System.putString(host.getContentResolver(), Settings.System.TIME_12_24, "24");
		// 0.85 of the screen height keeps only the clock glyphs.
		float top = 0.85f * GetScreenHeight();
		frames(0.05);
		assertEquals(digits(getHour(), 0), String.join(" ", glyphs(top)));
		setClock12Format("clock");
		SetClockCharSpan("clock", 3);
		frames(0.05);
		// The expression (h + 11) % 12 + 1 maps 0 to 12 and 13 to 1.
		assertEquals(digits((getHour() + 11) % 12 + 1, 3), String.join(" ", glyphs(top)));
		HideClock("clock");
		assertTrue(addClock("{\"name\": \"c2\", \"pos\": \"0,0.95\", \"box\": \"0,0,0.4,0.05\", \"prefix\": \"num_\"}", null));
		frames(0.05);
		// The new clock c2 has no format of its own, so it follows the host's 24-hour setting,
		// with span 0.
		assertEquals(digits(getHour(), 0), String.join(" ", glyphs(top)));
		assertTrue(getYear() > 2000 && getMonth() >= 1 && getDay() >= 1 && getDayofWeek() >= 1 && getSecond() >= 0);
	}

	@Test
	public void countersFromThemeAtlasAndSkins() throws Exception {
		startSample("");
		HideClock("clock");
		String name = addCounter("num_", 0, 400);
		setCounter(name, "12:5");
		frames(0.05);
		// The split glyph sits 3 pixels higher than the digits, and num_5 starts 6 after it.
		assertEquals("[num_1@0,0, num_2@12,0, num_split@24,3, num_5@30,0]", glyphs(0).toString());
		setCounterEmptySpan(name, 5);
		setCounter(name, "1 2");
		frames(0.05);
		// With an empty span of 5, the space advances 5, so num_2 lands at 12 + 5 = 17.
		assertEquals("[num_1@0,0, num_2@17,0]", glyphs(0).toString());
		scene().removeCounter(name);
		assertTrue(addCounter2("{\"pos\": \"0,0.9\", \"box\": \"0,0,0.1,0.1\", \"name\": \"n\", \"prefix\": \"num_\", \"skin\": {\"file\": \"spinedata/Pic.atlas\"}}", null));
		// A skin whose atlas file is missing makes addCounter2 fail.
		assertFalse(addCounter2("{\"pos\": \"0,0.9\", \"box\": \"0,0,0.1,0.1\", \"name\": \"m\", \"prefix\": \"num_\", \"skin\": {\"file\": \"none.atlas\"}}", null));
		setCounter("n", "7");
		frames(0.05);
		assertEquals("[num_7@0,0]", glyphs(0).toString());
	}

	@Test
	public void fontCountersMeasureAndShadow() throws Exception {
		startSample("");
		assertTrue(addCounter2("{\"pos\": \"0,0.9\", \"box\": \"0,0,0.1,0.1\", \"name\": \"f\", \"font\": {\"file\": \"spinedata/font.ttf\", \"fontSize\": 20,"
				+ " \"fontColor\": \"ffffff\", \"fontShadow\": {\"fontShadowDx\": 1, \"fontShadowDy\": 2, \"fontShadowRadius\": 3, \"fontShadowColor\": \"000000\"}}}", null));
		assertTrue(addCounter2("{\"pos\": \"0,0.8\", \"box\": \"0,0,0.1,0.1\", \"name\": \"s\", \"skin\": {\"file\": \"spinedata/font.ttf\"}, \"fontSize\": 10, \"fontColor\": \"ff0000\"}", null));
		assertTrue(addCounter2("{\"pos\": \"0,0.7\", \"box\": \"0,0,0.1,0.1\", \"name\": \"d\", \"skin\": {\"file\": \"spinedata/font.ttf\"}, \"fontSize\": 10}", null));
		assertFalse(addCounter2("{\"pos\": \"0,0.9\", \"box\": \"0,0,0.1,0.1\", \"name\": \"g\", \"font\": {\"file\": \"none.ttf\", \"fontSize\": 20, \"fontColor\": \"ffffff\"}}", null));
		setCounter("f", "42");
		setCounter("s", "abc");
		frames(0.05);
		// The test expects a text quad's width to equal its character count and its height to
		// equal the font size, 20.
		assertEquals(2, quad("text:42").width, 1e-3);
		assertEquals(20, quad("text:42").height, 1e-3);
		assertEquals(3, quad("text:abc").width, 1e-3);
		Field font = scene().getActor("f").getClass().getDeclaredField("mFont");
		font.setAccessible(true);
		Field paint = font.get(scene().getActor("f")).getClass().getDeclaredField("paint");
		paint.setAccessible(true);
		// Reads the private Paint through reflection to check that the fontShadow radius and dx
		// reached it.
		Paint p = (Paint) paint.get(font.get(scene().getActor("f")));
		assertEquals(3, shadowOf(p).getShadowRadius(), 1e-6);
		assertEquals(1, shadowOf(p).getShadowDx(), 1e-6);
		removeActor("f");
		frames(0.05);
		// Once f is removed, its text is no longer drawn.
		assertNull(quad("text:42"));
	}
}
