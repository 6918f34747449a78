package brameLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

class BrameLiaFrameTest {
	private BrameLiaFrame frame;

	@Test
	void ringsAreDraggedByTheMouseAndNewGameStartsAgain() throws Exception {
		SwingUtilities.invokeAndWait(() -> frame = new BrameLiaFrame(3));
		try {
			drag(0, 3, 2); // the smallest ring onto the empty tower 2
			assertEquals(1, Scene.getMovesNumber());
			drag(0, 2, 2); // the next ring onto the smaller one: refused
			assertEquals(1, Scene.getMovesNumber());
			drag(0, 2, -2); // over no pole
			assertEquals(1, Scene.getMovesNumber());
			drag(0, 2, 1); // it was put back on top of tower 0
			assertEquals(2, Scene.getMovesNumber());
			SwingUtilities.invokeAndWait(() -> {
				assertTrue(layout(BorderLayout.SOUTH, JLabel.class).getText().matches(" Moves: 2 +Minimum: 7"));
				for (Component button : layout(BorderLayout.NORTH, Container.class).getComponents()) {
					if (((JButton) button).getText().equals("New game")) {
						((JButton) button).doClick();
					}
				}
			});
			assertEquals(0, Scene.getMovesNumber());
			assertTrue(Scene.startSolution()); // all rings are back on tower 0
		} finally {
			SwingUtilities.invokeAndWait(frame::dispose);
		}
		while (!frame.isClosed()) {
			Thread.sleep(10);
		}
	}

	/**
	 * Drags the top ring of tower from, which holds rings rings, by one tower width per tower of
	 * towers, at the same height.
	 */
	private void drag(int from, int rings, int towers) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			Component board = layout(BorderLayout.CENTER, Component.class);
			// Scene's origin is the board's bottom centre; x = 0 is tower 1's centre, the bases at y = -150.
			int x = board.getWidth() / 2 + (from - 1) * Scene.towerWidth;
			int y = board.getHeight() - 150 - rings * Sprite.spriteHeight + Sprite.spriteHeight / 2;
			mouse(board, MouseEvent.MOUSE_PRESSED, x, y);
			mouse(board, MouseEvent.MOUSE_DRAGGED, x + towers * Scene.towerWidth, y);
			mouse(board, MouseEvent.MOUSE_RELEASED, x + towers * Scene.towerWidth, y);
		});
	}

	private static void mouse(Component board, int id, int x, int y) {
		board.dispatchEvent(new MouseEvent(board, id, System.currentTimeMillis(), InputEvent.BUTTON1_DOWN_MASK,
				x, y, 1, false, MouseEvent.BUTTON1));
	}

	private <T> T layout(String place, Class<T> type) {
		Container pane = frame.getContentPane();
		return type.cast(((BorderLayout) pane.getLayout()).getLayoutComponent(pane, place));
	}
}
