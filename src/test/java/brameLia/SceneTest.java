package brameLia;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class SceneTest {

	@BeforeEach
	void startWithThreeRings() {
		Scene.init(3);
		assertTrue(Scene.startSolution());
	}

	@Test
	void solutionMovesAllRingsToTowerTwoInTheMinimumOfMoves() {
		while (Scene.update()) {
		}
		assertEquals(Scene.WON, Scene.getState());
		assertEquals(7, Scene.getMinimumMovesNumber());
		assertEquals(Scene.getMinimumMovesNumber(), Scene.getMovesNumber());
	}

	@Test
	void pauseHoldsTheSolutionAfterTheMoveInProgressAndPlayResumesIt() {
		Scene.update();
		assertTrue(Scene.pausedPlaySolution());
		assertEquals(Scene.PAUSED, Scene.getState());
		// The first ring is still in the air, so the solution can't start over.
		assertFalse(Scene.startSolution());
		for (int i = 0; i < 100; i++) {
			Scene.update();
		}
		int moves = Scene.getMovesNumber();
		assertTrue(moves > 0 && moves < 7, "moves: " + moves);
		for (int i = 0; i < 100; i++) {
			Scene.update();
		}
		assertEquals(moves, Scene.getMovesNumber());

		assertTrue(Scene.pausedPlaySolution());
		while (Scene.update()) {
		}
		assertEquals(Scene.WON, Scene.getState());
		assertEquals(7, Scene.getMovesNumber());
	}

	@Test
	void stopEndsTheSolutionAfterTheMoveInProgressAndHandsPlayBack() {
		Scene.update();
		assertTrue(Scene.stopSolution());
		assertFalse(Scene.update());
		assertEquals(Scene.WAIT, Scene.getState());
		assertEquals(1, Scene.getMovesNumber());
		assertFalse(Scene.startSolution());
		assertFalse(Scene.stopSolution());
		// The smallest ring went to tower 2, whose centre is one tower width right of x = 0.
		assertTrue(Scene.pick(Scene.towerWidth, -150 - Sprite.spriteHeight / 2));
	}

	@Test
	void aRingInHandIsNotLostToTheSolutionOrToANewGame() {
		Scene.init(3);
		// The smallest ring is on top of tower 0, whose centre is one tower width left of x = 0.
		assertTrue(Scene.pick(-Scene.towerWidth, -150 - 5 * Sprite.spriteHeight / 2));
		assertFalse(Scene.startSolution());
		assertFalse(Scene.regenerate(3));
		assertFalse(Scene.ringReleased());
		assertTrue(Scene.startSolution());
		while (Scene.update()) {
		}
		assertEquals(Scene.WON, Scene.getState());
		assertEquals(7, Scene.getMovesNumber());
	}
}
