/*
 * Checks that show on a three-node tree opens a showing frame titled with its two arguments
 * joined.
 */
package unit4.collectionsLib;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Frame;

import org.junit.jupiter.api.Test;

class GBinTreeTest {

	@Test
	void showOpensAWindowTitledWithTheJoinedParts() {
		GBinTree<String> tree = new GBinTree<String>("b", new GBinTree<String>("a"), new GBinTree<String>("c"));
		tree.show("Tree ", "A");
		boolean shown = false;
		for (Frame frame : Frame.getFrames()) {
			if (frame.isShowing() && frame.getTitle().equals("Tree A")) {
				shown = true;
				// Disposing the matched frame keeps it from outliving the test.
				frame.dispose();
			}
		}
		assertTrue(shown);
	}
}
