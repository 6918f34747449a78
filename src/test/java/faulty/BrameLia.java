package faulty;

import unit4.hanoiLib.BrameLiaSimulator;

/**
 * A faulty student's class: moveDisc refuses every move.
 */
public class BrameLia extends example.BrameLia {

	public BrameLia(int numOfDiscs) {
		super(numOfDiscs);
	}

	@Override
	public boolean moveDisc(int from, int to) {
		return false;
	}

	public static void main(String[] args) {
		BrameLiaSimulator.simulate(new BrameLia(Integer.parseInt(args[0])));
	}
}
