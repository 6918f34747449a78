package unit4.utilsLib;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Point;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;

import unit4.collectionsLib.GBinTree;

/**
 * Draws binary trees in a window.
 */
public class BinTreeUtils {
	private static final int COLUMN_WIDTH = 50; // one column per node, in in-order position
	private static final int ROW_HEIGHT = 60; // one row per depth
	private static final int MARGIN = 30;

	/**
	 * Opens a window titled title that draws tree: each node's info, with lines to its subtrees.
	 */
	public static <T> void showTree(GBinTree<T> tree, String title) {
		final List<Point> places = new ArrayList<Point>();
		final List<String> infos = new ArrayList<String>();
		final List<Point[]> lines = new ArrayList<Point[]>();
		place(tree, 0, places, infos, lines);

		int height = 0;
		for (Point p : places) {
			height = Math.max(height, p.y);
		}

		JPanel panel = new JPanel() {
			@Override
			protected void paintComponent(Graphics g) {
				super.paintComponent(g);
				g.setColor(Color.black);
				for (Point[] line : lines) {
					g.drawLine(line[0].x, line[0].y, line[1].x, line[1].y);
				}
				FontMetrics metrics = g.getFontMetrics();
				for (int i = 0; i < places.size(); i++) {
					Point p = places.get(i);
					int width = metrics.stringWidth(infos.get(i));
					int x = p.x - width / 2;
					int y = p.y - metrics.getHeight() / 2;
					// A white box keeps the lines from crossing the text.
					g.setColor(Color.white);
					g.fillRect(x - 3, y, width + 6, metrics.getHeight());
					g.setColor(Color.black);
					g.drawRect(x - 3, y, width + 6, metrics.getHeight());
					g.drawString(infos.get(i), x, y + metrics.getAscent());
				}
			}
		};
		panel.setBackground(Color.white);
		panel.setPreferredSize(new Dimension(places.size() * COLUMN_WIDTH + 2 * MARGIN, height + MARGIN));

		JFrame frame = new JFrame(title);
		frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		frame.add(panel);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	/**
	 * Places the nodes of tree in order: the column is the in-order position, the row the depth.
	 * @return the place of tree's root
	 */
	private static <T> Point place(GBinTree<T> tree, int depth, List<Point> places, List<String> infos,
			List<Point[]> lines) {
		Point left = tree.getLeft() == null ? null : place(tree.getLeft(), depth + 1, places, infos, lines);
		Point root = new Point(MARGIN + places.size() * COLUMN_WIDTH + COLUMN_WIDTH / 2, MARGIN + depth * ROW_HEIGHT);
		places.add(root);
		infos.add(String.valueOf(tree.getInfo()));
		Point right = tree.getRight() == null ? null : place(tree.getRight(), depth + 1, places, infos, lines);
		if (left != null) {
			lines.add(new Point[] {root, left});
		}
		if (right != null) {
			lines.add(new Point[] {root, right});
		}
		return root;
	}

	private BinTreeUtils() {
	}
}
