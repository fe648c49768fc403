/*
 * Each test starts the program, finds it through its showing mask, drives the mask's buttons on
 * the event thread, and closes the window afterwards. A security manager replaces System.exit, so
 * the JVM survives the program's end and the status can be checked. The tests poll for focus,
 * films and exit because the runtime applies these later through invokeLater, Swing timers and the
 * exit path.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Point;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.security.Permission;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Starts Pfilm as main does, on its own thread, and works it through its window.
 */
public class PfilmTest {
	/**
	 * Volatile because it is written by whichever thread calls System.exit and read on the test
	 * thread; null means no exit has happened yet.
	 */
	private static volatile Integer exitStatus;
	private Pfilm p;

	@BeforeClass
	public static void catchExit() {
		// checkPermission allows everything; checkExit records the status and throws, so the exit
		// unwinds its caller instead of stopping the JVM.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				exitStatus = status;
				throw new SecurityException("exit " + status);
			}
		});
	}

	@AfterClass
	public static void releaseExit() {
		System.setSecurityManager(null);
	}

	@Before
	public void start() throws Exception {
		exitStatus = null;
		new Thread(() -> Pfilm.main(new String[0])).start();

		// Polls at most 200 times at 50 ms, about 10 s, for a showing frame titled Pfilm whose
		// content pane holds an EbusMask, and takes the program from that mask.
		for (int i = 0; (p == null) && (i < 200); i++) {
			Thread.sleep(50);

			for (Frame f : Frame.getFrames())
				if (f.isShowing() && (f.getTitle().equals("Pfilm")))
					for (Component c : ((JFrame) f).getContentPane().getComponents())
						if (c instanceof EbusMask)
							p = (Pfilm) ((EbusMask) c).programmobject;
		}

		assertNotNull("the mask shows", p);
	}

	@After
	public void close() throws Exception {
		// Skipped when the frame is already disposed, as after closingTheWindowEndsWithStatusZero
		// calls close itself; otherwise waits up to 5 s for the exit.
		if (p.frame.isDisplayable()) {
			SwingUtilities.invokeAndWait(() -> p.frame.dispatchEvent(new WindowEvent(p.frame, WindowEvent.WINDOW_CLOSING)));

			for (int i = 0; (exitStatus == null) && (i < 100); i++)
				Thread.sleep(50);
		}
	}

	private JButton button(int n) {
		// Fields are numbered from 1 in the order EbusMask.add added them, so field n is component
		// n-1.
		return (JButton) p.maske5.getComponent(n - 1);
	}

	private void press(int n) throws Exception {
		// invokeAndWait makes the macro finish on the event thread before the caller asserts.
		SwingUtilities.invokeAndWait(() -> button(n).doClick());
	}

	private void assertButtons(boolean... enabled) {
		for (int n = 1; n <= 4; n++)
			assertEquals("button " + n + " enabled", enabled[n - 1], button(n).isEnabled());
	}

	private void assertFocus(int n) throws Exception {
		// Focus is requested later on the event thread, so this waits up to 2 s before asserting.
		for (int i = 0; !button(n).isFocusOwner() && (i < 100); i++)
			Thread.sleep(20);

		assertTrue("button " + n + " focused", button(n).isFocusOwner());
	}

	/** The film at (row, 30) of the main window, or null. */
	private JLabel film(int row) {
		for (Component c : p.area.getComponentsInLayer(JLayeredPane.PALETTE_LAYER))
			if (c.getLocation().equals(new Point(30 * p.cellWidth, row * p.cellHeight)))
				return (JLabel) c;

		return null;
	}

	/** Watches the film for one round: each picture is followed by the next, and the last by the first. */
	private void assertPlays(JLabel film, String name, int count) throws Exception {
		Pattern bild = Pattern.compile("/" + name + "_(\\d+)\\.jpg$");
		int last = 0;

		// With count 5, a change from picture 5 must lead to 5 % 5 + 1 = 1; the loop stops after
		// count + 1 changes, one full round including the wrap to the first picture.
		for (int changes = 0, i = 0; changes <= count; i++) {
			assertTrue(name + " keeps changing", i < 1000);
			Matcher m = bild.matcher(film.getIcon().toString());
			assertTrue(film.getIcon().toString(), m.find());
			int now = Integer.parseInt(m.group(1));

			if (now != last) {
				if (last != 0)
					assertEquals(name + " after " + last, last % count + 1, now);

				last = now;
				changes++;
			}

			Thread.sleep(10);
		}
	}

	@Test
	public void startShowsTheFourButtons() {
		assertEquals("Start Film-1 (Vogel)", button(1).getText());
		assertEquals("Stop Film-1 (Vogel)", button(2).getText());
		assertEquals("Start Film-2 (Kugel)", button(3).getText());
		assertEquals("Stop Film-2 (Kugel)", button(4).getText());
	}

	@Test
	public void closingTheWindowEndsWithStatusZero() throws Exception {
		close();
		assertEquals(Integer.valueOf(0), exitStatus);
		assertFalse(p.frame.isDisplayable());
	}

	@Test
	public void filmsRunAndStopApart() throws Exception {
		press(1);
		press(3);
		assertButtons(false, true, false, true);
		assertFocus(4);
		assertPlays(film(2), "vogel", 5);
		assertPlays(film(14), "kugel", 9);

		press(2);
		assertNull(film(2));
		assertButtons(true, false, false, true);
		assertFocus(1);
		assertPlays(film(14), "kugel", 9);
	}

	@Test
	public void missingPicturesAreCountedAndStartNoFilm() {
		// Two of the three names do not load, so 2 comes back and no film appears at (2, 30).
		int fehlt = p.__play_pictures(1, 150, 2, 30, 0, 0, 0, "vogel_1.jpg;fehlt_1.jpg;fehlt_2.jpg", -1, 0);

		assertEquals(2, fehlt);
		// Mode 1 adds the leading blank, giving "Fehler 2".
		assertEquals("Fehler 2", "Fehler" + p.__str(1, fehlt));
		assertNull(film(2));
	}

	@Test
	public void keyMacrosRoundTripAndF2RunsItsMacro() throws Exception {
		// The third key, index 2, gets macro 1; __onfu binds index 2 to F2.
		String keys = "0;0;1;" + p.getOnKeyMacros().substring(6);
		p.setOnKeyMacros(keys);
		assertEquals(keys, p.getOnKeyMacros());

		// The bindings are registered on the root pane WHEN_IN_FOCUSED_WINDOW, so a key pressed on
		// a button reaches them.
		SwingUtilities.invokeAndWait(() -> button(1).dispatchEvent(new KeyEvent(button(1), KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_F2, KeyEvent.CHAR_UNDEFINED)));
		assertNotNull(film(2));
		assertButtons(false, true, true, false);
		assertEquals(1.0, p.getVar(5));
		assertEquals("vogel_1.jpg;vogel_2.jpg;vogel_3.jpg;vogel_4.jpg;vogel_5.jpg", p.getVar(6));
	}
}
