/*
 * Base for the Robolectric tests. It starts HostActivity on a theme folder or pack, advances time
 * on the main looper, feeds touches to the engine view, and reads the last frame's quads from the
 * global SpriteBatch. startSample copies the sample theme into a temporary folder before calling
 * start. stop tears the activity down after each test.
 */
package com.ralvavex;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.ralvavex.engine.graphics.g2d.SpriteBatch.Quad;
import com.ralvavex.host.HostActivity;
import com.ralvavex.screen.JoyConfig;
import com.ralvavex.screen.JoyGame;
import com.ralvavex.screen.JoyScene;

import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

/** Starts the host stand-in on a theme under Robolectric and runs its frames. */
@RunWith(RobolectricTestRunner.class)
public abstract class ThemeTest {
	/**
	 * A relative path, so tests must run with the project root as the working directory.
	 */
	public static final File SAMPLE = new File("src/test/resources/theme/sample");

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	protected ActivityController<HostActivity> controller;
	protected HostActivity host;

	public HostActivity start(String theme, String assets) {
		// The flag is static and shared across tests, so it is reset before each start.
		JoyConfig.readFromPack = false;
		// Reports every clip as 500 ms long with no preparation delay.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(500, 0));
		// The assets path is null for a folder theme and names the outer zip for a pack.
		Intent intent = new Intent().putExtra("theme", theme).putExtra("assets", assets);
		controller = Robolectric.buildActivity(HostActivity.class, intent).setup();
		host = controller.get();
		// Runs 0.1 s of frames so loading and the first frame finish before a test asserts.
		frames(0.1);
		return host;
	}

	/** The sample theme, with script appended to its main.js (later functions win). */
	public HostActivity startSample(String script) throws Exception {
		// newFolder fails when the folder already exists, so startSample can be called only once
		// per test.
		File dir = tmp.newFolder("theme");
		try (Stream<Path> files = Files.walk(SAMPLE.toPath())) {
			for (Path p : (Iterable<Path>) files::iterator) {
				Path to = dir.toPath().resolve(SAMPLE.toPath().relativize(p).toString());
				if (Files.isDirectory(p)) Files.createDirectories(to); else Files.copy(p, to);
			}
		}
		// The leading newline keeps the appended script off the last line of main.js.
		Files.writeString(new File(dir, "spinedata/main.js").toPath(), "\n" + script, java.nio.file.StandardOpenOption.APPEND);
		return start(dir.getPath(), null);
	}

	public static void frames(double seconds) {
		// Runs the main-looper tasks due within the span and advances the clock; fractions of a
		// millisecond are cut off, so 0.0005 s becomes 0.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (seconds * 1000)));
	}

	public static JoyScene scene() {
		// Null while no scene exists, for example right after ViewProxy.Pause(true).
		return JoyGame.GetInstance().GetCurrentScene();
	}

	/** Touches the view at screen x, y (y pointing up). */
	public void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		// Flips y: with a content height of 470, y = 100 becomes view y = 370.
		float viewY = host.getWindow().getDecorView().findViewById(android.R.id.content).getHeight() - y;
		// A single-pointer event with the same down and event time and no meta state.
		MotionEvent e = MotionEvent.obtain(now, now, action, x, viewY, 0);
		((android.view.ViewGroup) host.findViewById(android.R.id.content)).getChildAt(0).dispatchTouchEvent(e);
	}

	public static List<String> drawn() {
		// Names in draw order, bottom first, taken from the last frame.
		List<String> names = new ArrayList<>();
		for (Quad q : JoyScene.GetGlobalBatch().quads) names.add(q.name);
		return names;
	}

	public static Quad quad(String name) {
		// Returns the first quad with that name, or null.
		for (Quad q : JoyScene.GetGlobalBatch().quads) if (q.name.equals(name)) return q;
		return null;
	}

	@After
	public void stop() {
		// controller is null when a test fails before start.
		if (controller != null) controller.pause().stop().destroy();
	}
}
