package brameLia;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 * The game window: draws the Scene, lets the rings be dragged with the mouse and animates the
 * solution.
 */
public class BrameLiaFrame extends JFrame {
	private final JPanel board;
	private final JLabel status = new JLabel();
	private final Timer timer;
	private final int minimum; // the minimum number of moves, read while all rings are on the towers
	private volatile boolean closed; // polled by BrameLiaSimulator from another thread
	private Point lastPoint; // the last mouse point while the mouse is dragged

	public BrameLiaFrame(final int numOfDisks) {
		super("BrameLia");
		Scene.init(numOfDisks);
		minimum = Scene.getMinimumMovesNumber();

		board = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				Graphics2D gr = (Graphics2D) g.create();
				// The Scene is drawn around x = 0 and above y = 0: the origin is the bottom centre.
				gr.translate(getWidth() / 2, getHeight());
				Scene.draw(gr);
				gr.dispose();
			}
		};
		board.setBackground(Color.white);
		board.setPreferredSize(new Dimension(480, 360));
		MouseAdapter mouse = new MouseAdapter() {
			@Override
			public void mousePressed(MouseEvent e) {
				lastPoint = e.getPoint();
				Scene.pick(e.getX() - board.getWidth() / 2, e.getY() - board.getHeight());
				board.repaint();
			}

			@Override
			public void mouseDragged(MouseEvent e) {
				Scene.dragRing(e.getX() - lastPoint.x, e.getY() - lastPoint.y);
				lastPoint = e.getPoint();
				board.repaint();
			}

			@Override
			public void mouseReleased(MouseEvent e) {
				Scene.ringReleased();
				refresh();
			}
		};
		board.addMouseListener(mouse);
		board.addMouseMotionListener(mouse);

		JPanel buttons = new JPanel();
		addButton(buttons, "Solution", e -> Scene.startSolution());
		addButton(buttons, "Pause/Play", e -> Scene.pausedPlaySolution());
		addButton(buttons, "Stop", e -> Scene.stopSolution());
		addButton(buttons, "New game", e -> Scene.regenerate(numOfDisks));

		add(buttons, BorderLayout.NORTH);
		add(board, BorderLayout.CENTER);
		add(status, BorderLayout.SOUTH);

		// The timer drives the animation of the solution.
		timer = new Timer(40, e -> {
			Scene.update();
			refresh();
		});
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosed(WindowEvent e) {
				timer.stop();
				closed = true;
			}
		});
		refresh();
		pack();
		setLocationRelativeTo(null);
		setVisible(true);
		timer.start();
	}

	public boolean isClosed() {
		return closed;
	}

	private static void addButton(JPanel panel, String text, ActionListener action) {
		JButton button = new JButton(text);
		button.addActionListener(action);
		panel.add(button);
	}

	private void refresh() {
		String text = " Moves: " + Scene.getMovesNumber() + "    Minimum: " + minimum;
		if (Scene.getState() == Scene.WON) {
			text += "    Solved!";
		}
		status.setText(text);
		board.repaint();
	}
}
