/*
 * Exercises the dice screen end to end: rolling by tap, swipe and shake, locking single dice, the
 * lock-out after a roll, number display for wide ranges, the keep-screen-on flag and the gesture
 * hint. Each test stores settings before start so the screen reads them, then checks the result
 * through the roll history, the throw sound's playback count and the views. Where a second setting
 * is needed, the test calls finish, stores the value and starts a new activity.
 */
package cz.zenvotix.dice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;

import cz.zenvotix.dice.R;
import cz.zenvotix.dice.ScreenTest;
import cz.zenvotix.dice.Setting;
import dice.model.Die;

public class GameScreenTest extends ScreenTest {
	private GameScreen game() {
		return screen(GameScreen.TAG);
	}

	private int plays() {
		// Counts plays of the throw sound on the current screen's SoundPool; each accepted roll
		// plays it once.
		return shadowOf(game().soundPool).getResourcePlaybacks(R.raw.throw_dice).size();
	}

	@Test
	public void tapPlaysTheSoundAndStoresTheNinthStepInRange() {
		put(Setting.KOSTEK, "3");
		put(Setting.VALUE_FROM, "2");
		put(Setting.VALUE_TO, "3");
		start();
		tapDiceScreen();
		assertEquals(1, plays());
		// The roll is stored exactly 280 ms after the tap: none after 279 ms, one after a single
		// millisecond more.
		idleFor(279);
		assertEquals(0, HistoryFragment.rollHistory.size());
		idleFor(1);
		assertEquals(1, HistoryFragment.rollHistory.size());
		for (int i = 0; i < 3; i++) {
			int value = lastRolled(i);
			assertTrue(value == 2 || value == 3);
			// With range 2 to 3 each die must show one of those two values, drawn as the face
			// image for that value.
			assertEquals(Die.getFaces()[value], face(view(GameScreen.diceIds[i])));
		}
	}

	@Test
	public void swipeRollsWhenRollByGestureIsOnAndATapDoesNot() {
		put(Setting.ROLL_BY_GESTURE, "1");
		start();
		View root = game().getView();
		tapDiceScreen();
		idleFor(500);
		// With gestures on, a plain tap stores no roll even after half a second.
		assertEquals(0, HistoryFragment.rollHistory.size());
		// Upward travel just over screenHeight / 3.2 pixels, which the test expects to count as a
		// swipe.
		float travel = game().screenHeight / 3.2f + 2;
		touch(root, 5, root.getHeight() - 2, root.getHeight() - 2 - travel);
		idleFor(500);
		assertEquals(1, HistoryFragment.rollHistory.size());
	}

	@Test
	public void shakeRollsAndVibratesOnlyWithVibrationOn() throws InterruptedException {
		SensorManager sensors = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		Sensor accelerometer = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);
		// An accelerometer is added before start so the screen finds one when it registers its
		// listener.
		shadowOf(sensors).addSensor(accelerometer);
		start();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		assertEquals(1, shadowOf(sensors).getListeners().size());
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 0, 0, 9 }).build());
		// GameScreen times shakes by the wall clock: a change of 500 within 2.5 s is a shake.
		Thread.sleep(150);
		// The second reading, 150 ms after the first, changes x by 300 and y by 200 with z
		// unchanged.
		shadowOf(sensors).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder(accelerometer, new float[] { 300, 200, 9 }).build());
		Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
		// The shake vibrates for 200 ms and then stores a roll like a tap.
		assertEquals(200, shadowOf(vibrator).getMilliseconds());
		idleFor(500);
		assertEquals(1, HistoryFragment.rollHistory.size());

		finish();
		put(Setting.VIBRATION, "0");
		start();
		sensors = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		// With vibration off the restarted screen registers no sensor listener at all.
		assertEquals(0, shadowOf(sensors).getListeners().size());
	}

	@Test
	public void lockedDieHoldsWhatItShowsUntilTouchedAgain() {
		// Two dice with range 5 to 6; the held value is whatever die 0 showed after the first
		// roll.
		put(Setting.LOCK_DICE, "1");
		put(Setting.KOSTEK, "2");
		put(Setting.VALUE_FROM, "5");
		put(Setting.VALUE_TO, "6");
		start();
		tapDiceScreen();
		idleFor(300);
		int held = lastRolled(0);
		// Coming back from settings shows the last roll again; a lock then holds that value.
		clickMenu(R.id.action_settings);
		clickMenu(R.id.action_dice);
		View image = view(R.id.image1);
		// A touch that starts and ends at the same point on the first die toggles its lock, shown
		// by lock1.
		touch(image, 5, 5, 5);
		assertEquals(View.VISIBLE, view(R.id.lock1).getVisibility());
		for (int roll = 0; roll < 5; roll++) {
			tapDiceScreen();
			idleFor(300);
			// Each of the five rolls keeps die 0 at the held value.
			assertEquals(held, lastRolled(0));
		}
		touch(image, 5, 5, 5);
		assertEquals(View.GONE, view(R.id.lock1).getVisibility());
		// A second touch clears both the lock icon and the screen's flag for die 0.
		assertFalse((Boolean) game().lockedFlags.get(0));
	}

	@Test
	public void lockOutBlocksRollsWhileTheBarRunsDown() {
		put(Setting.SECOND_FORBIDDEN, "2");
		start();
		tapDiceScreen();
		idleFor(300);
		// With a two-second lock-out the bar is showing 300 ms after the tap, its progress still
		// above 800.
		assertEquals(View.VISIBLE, view(R.id.progressBar).getVisibility());
		assertTrue(game().progressBar.getProgress() > 800);
		idleFor(1500);
		// A tap 1800 ms after the first is refused, so the count stays 1; a tap 100 ms later is
		// accepted.
		tapDiceScreen();
		assertEquals(1, plays());
		idleFor(100);
		tapDiceScreen();
		assertEquals(2, plays());

		finish();
		put(Setting.SECOND_FORBIDDEN, "0");
		start();
		// Without a lock-out the bar stays hidden and a tap 300 ms after a roll plays again.
		assertEquals(View.GONE, view(R.id.progressBar).getVisibility());
		tapDiceScreen();
		idleFor(300);
		tapDiceScreen();
		assertEquals(2, plays());
		idleFor(300);
		// Two fingers start the same countdown at 160 ticks of 19 ms.
		View root = game().getView();
		MotionEvent.PointerProperties[] fingers = { new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties() };
		fingers[1].id = 1;
		MotionEvent.PointerCoords[] at = { new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords() };
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 2, fingers, at, 0, 0, 1, 1, 0, 0, 0, 0));
		// 160 ticks of 19 ms make 3040 ms, so a tap 3000 ms after the gesture is refused and one
		// at 3100 ms plays.
		assertEquals(160, GameScreen.countdown);
		idleFor(3000);
		tapDiceScreen();
		assertEquals(2, plays());
		idleFor(100);
		tapDiceScreen();
		assertEquals(3, plays());
	}

	@Test
	public void diceCountRangeAndColourShowOnTheScreen() {
		put(Setting.KOSTEK, "3");
		put(Setting.VALUE_FROM, "1");
		put(Setting.VALUE_TO, "20");
		put(Setting.DICE_COLOR, "1");
		start();
		// Three dice leave no fourth die view in the layout.
		assertNull(view(R.id.image4));
		tapDiceScreen();
		idleFor(1000);
		for (int i = 0; i < 3; i++) {
			TextView label = (TextView) view(GameScreen.valueIds[i]);
			assertEquals("" + lastRolled(i), label.getText().toString());
			assertTrue(lastRolled(i) >= 1 && lastRolled(i) <= 20);
			// A range up to 20 draws every die as a number over the blank red face, even values of
			// 6 or less, and red dice use the label colour 0xffeeeeee.
			assertEquals(0xffeeeeee, label.getCurrentTextColor());
			assertEquals(R.drawable.red_0, face(view(GameScreen.diceIds[i])));
		}
	}

	@Test
	public void keepScreenOnFollowsTheSettingOnEachResume() {
		put(Setting.KEEP_ON, "1");
		start();
		assertTrue(keptOn());
		put(Setting.KEEP_ON, "0");
		// Pausing and resuming re-reads the setting and clears the window flag without a restart.
		controller.pause().resume();
		assertFalse(keptOn());
	}

	private boolean keptOn() {
		return (activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0;
	}

	@Test
	public void gestureHintShowsOnceAfterSwitchingGesturesOn() {
		start();
		assertEquals(View.GONE, view(R.id.gestureLayout).getVisibility());
		clickMenu(R.id.action_settings);
		// Checking the gesture box makes the hint appear on the next visit to the dice screen;
		// after its button is pressed it stays hidden on later visits.
		view(R.id.rollByGestureChb).performClick();
		clickMenu(R.id.action_dice);
		assertEquals(View.VISIBLE, view(R.id.gestureLayout).getVisibility());
		view(R.id.gestureButton).performClick();
		assertEquals(View.GONE, view(R.id.gestureLayout).getVisibility());
		clickMenu(R.id.action_settings);
		clickMenu(R.id.action_dice);
		assertEquals(View.GONE, view(R.id.gestureLayout).getVisibility());
	}
}
