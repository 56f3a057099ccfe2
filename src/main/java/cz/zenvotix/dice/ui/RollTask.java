/*
 * Posted by GameScreen; each run performs one doRollStep.
 */
package cz.zenvotix.dice.ui;

class RollTask implements Runnable {

	final GameScreen screen;

	RollTask(final GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		screen.doRollStep();
	}
}
