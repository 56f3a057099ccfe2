/*
 * Lowers the shared countdown every 19 ms and shows it on the progress bar as countdown over
 * forbiddenTicks scaled by 1000; once it passes zero it resets the bar and stops rescheduling.
 */
package cz.zenvotix.dice.ui;

class ProgressTicker implements Runnable {

	final GameScreen screen;

	ProgressTicker(final GameScreen screen) {
		this.screen = screen;
	}

	@Override
	public void run() {
		if (GameScreen.countdown >= 0) {
			GameScreen.countdown--;

			screen.progressHandler.postDelayed(screen.progressTicker, 19);
			screen.progressBar.setProgress((int) (((float) GameScreen.countdown / GameScreen.forbiddenTicks) * 1000));
		} else {
			screen.progressBar.setProgress(0);
		}
	}
}
