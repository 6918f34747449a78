package example;

import unit4.hanoiLib.BrameLiaSimulator;

/**
 * An example of the student's class: towers 0, 1 and 2, discs 1 (the smallest) to n (the largest),
 * all of them on tower 0 at the start.
 */
public class BrameLia {
	private final int[][] towers; // the disc sizes on each tower, bottom first
	private final int[] heights = new int[3]; // the number of discs on each tower
	private final int numOfDiscs;

	public BrameLia(int numOfDiscs) {
		this.numOfDiscs = numOfDiscs;
		towers = new int[3][numOfDiscs];
		for (int i = 0; i < numOfDiscs; i++) {
			towers[0][i] = numOfDiscs - i;
		}
		heights[0] = numOfDiscs;
	}

	public boolean isEmpty(int tower) {
		return heights[tower] == 0;
	}

	/** Moves the top disc of from onto to; false, and nothing moves, when that is illegal. */
	public boolean moveDisc(int from, int to) {
		if (isEmpty(from) || (!isEmpty(to) && getSizeTopDisc(to) < getSizeTopDisc(from))) {
			return false;
		}
		towers[to][heights[to]++] = towers[from][--heights[from]];
		return true;
	}

	/** The size of the top disc of tower, 0 when it is empty. */
	public int getSizeTopDisc(int tower) {
		return isEmpty(tower) ? 0 : towers[tower][heights[tower] - 1];
	}

	public int getNumOfDiscs(int tower) {
		return heights[tower];
	}

	public int getNumOfDiscs() {
		return numOfDiscs;
	}

	/** Checks this class with n discs, n the first argument, and opens the game. */
	public static void main(String[] args) {
		BrameLiaSimulator.simulate(new BrameLia(Integer.parseInt(args[0])));
	}
}
