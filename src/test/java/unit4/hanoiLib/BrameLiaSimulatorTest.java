/*
 * Tests the simulator's entry points through the windows and processes they open. main must show a
 * dialog and end once that dialog is disposed, and simulate must return after its game window
 * closes. Classes that fail its checks must end a separate JVM with status 255 and the reason in
 * its output.
 */
package unit4.hanoiLib;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;

import javax.swing.JDialog;
import javax.swing.JLabel;

import org.junit.jupiter.api.Test;

import brameLia.BrameLiaFrame;
import example.BrameLia;

class BrameLiaSimulatorTest {

	@Test
	void mainShowsTheAboutDialog() throws Exception {
		Thread main = new Thread(() -> BrameLiaSimulator.main(new String[0]));
		main.start();
		JDialog dialog = (JDialog) showing(JDialog.class);
		String text = labels(dialog);
		assertTrue(text.contains("Sample Author"), text);
		assertTrue(text.contains("Version: 02/08/2020"), text);
		dialog.dispose();
		main.join(5000);
		assertFalse(main.isAlive());
	}

	@Test
	void simulatePlaysTheRoundTripAndReturnsWhenTheGameIsClosed() throws Exception {
		BrameLia towers = new BrameLia(3);
		// simulate is expected to block until the game closes, so it runs off the test thread.
		Thread simulation = new Thread(() -> BrameLiaSimulator.simulate(towers));
		simulation.start();
		Window frame = showing(BrameLiaFrame.class);
		assertEquals(3, towers.getNumOfDiscs(0));
		assertEquals(1, towers.getSizeTopDisc(0));
		// WINDOW_CLOSING goes through the frame's close operation, as a click on its close box
		// would.
		frame.dispatchEvent(new WindowEvent(frame, WindowEvent.WINDOW_CLOSING));
		simulation.join(5000);
		assertFalse(simulation.isAlive());
	}

	@Test
	void faultyClassesEndTheProcessWithTheReason() throws Exception {
		// Zero discs and a subclass that refuses every move each trip a different check.
		assertRefused(example.BrameLia.class, "0", "Error method GetNumOfDiscs");
		assertRefused(faulty.BrameLia.class, "3", "moveDisc Error");
	}

	private static void assertRefused(Class<?> main, String discs, String reason) throws Exception {
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// A child JVM with this test's classpath is used because the refusal ends the whole
		// process, and stderr is merged into stdout so the reason is captured.
		Process process = new ProcessBuilder(java, "-cp", System.getProperty("java.class.path"), main.getName(), discs)
				.redirectErrorStream(true).start();
		String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
		assertEquals(255, process.waitFor(), output);
		assertTrue(output.contains(reason), output);
	}

	private static Window showing(Class<? extends Window> type) throws InterruptedException {
		// 500 tries 20 ms apart give a window about ten seconds to show.
		for (int i = 0; i < 500; i++) {
			for (Window window : Window.getWindows()) {
				if (type.isInstance(window) && window.isShowing()) {
					return window;
				}
			}
			Thread.sleep(20);
		}
		throw new AssertionError("no " + type.getSimpleName() + " shows");
	}

	/**
	 * Collects label texts depth-first, so labels inside nested panels count.
	 */
	private static String labels(Container container) {
		String text = "";
		for (Component component : container.getComponents()) {
			if (component instanceof JLabel) {
				text += ((JLabel) component).getText();
			} else if (component instanceof Container) {
				text += labels((Container) component);
			}
		}
		return text;
	}
}
