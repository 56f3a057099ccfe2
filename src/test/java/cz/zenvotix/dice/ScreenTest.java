/*
 * Base for the Robolectric screen tests: a test stores preferences with put, starts DiceActivity
 * through start, drives it with touches, clicks and menu items, and advances the paused main
 * looper with idle or idleFor so posted and delayed work runs. Helpers read results back from the
 * roll history, the preferences and the resource ids the drawables were built from. finish tears
 * the activity down after each test and may also be called mid-test before a second start.
 */
package cz.zenvotix.dice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import cz.zenvotix.dice.ui.GameScreen;
import cz.zenvotix.dice.ui.HistoryFragment;
import dice.model.DiceColor;
import dice.model.DiceRoll;
import dice.model.Die;

/** Starts DiceActivity as the launcher does, after putting back the statics that outlive a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected ActivityController<DiceActivity> controller;
	protected DiceActivity activity;

	@Before
	public void resetStatics() {
		// These statics live on between tests in one JVM, so each is set to what a fresh start
		// shows: empty history, range 1 to 6, white dice and no running countdown.
		new Prefs(RuntimeEnvironment.getApplication());
		HistoryFragment.rollHistory.clear();
		Die.minValue = 1;
		Die.maxValue = 6;
		Die.color = DiceColor.WHITE;
		GameScreen.countdown = 0;
	}

	@After
	public void finish() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	protected DiceActivity start() {
		// setup runs create, start and resume and makes the window visible, so views and the menu
		// exist once it returns; idle then runs fragment work the start posted.
		controller = Robolectric.buildActivity(DiceActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected static void idleFor(long millis) {
		// Moves the looper clock forward and runs the delayed runnables due in that span, so roll
		// timings are checked without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	protected static void put(Setting setting, String value) {
		Prefs.putString(RuntimeEnvironment.getApplication(), setting, value);
	}

	protected static String stored(Setting setting) {
		return Prefs.getString(RuntimeEnvironment.getApplication(), setting);
	}

	/** A finger put down at (x, fromY) and lifted at (x, toY). */
	protected static void touch(View v, float x, float fromY, float toY) {
		// Both events carry the same time, so the gesture takes no time; only the y positions
		// differ, making equal fromY and toY a tap and different ones a swipe.
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, toY, 0));
	}

	/** A tap on the dice screen below the dice, near its left edge. */
	protected void tapDiceScreen() {
		tapDiceScreenAt(0.01f);
	}

	/** A tap below the dice, at the given part of the screen's width. */
	protected void tapDiceScreenAt(float widthPart) {
		View root = ((GameScreen) screen(GameScreen.TAG)).getView();
		// Five pixels above the bottom keeps the tap below the dice; the width part picks the
		// column, which the region tests use to hit the left or right side.
		touch(root, root.getWidth() * widthPart, root.getHeight() - 5, root.getHeight() - 5);
	}

	protected static int lastRolled(int die) {
		// Rolls are appended, so the last entry is the newest; at least one roll must be stored.
		DiceRoll roll = (DiceRoll) HistoryFragment.rollHistory.get(HistoryFragment.rollHistory.size() - 1);
		return ((Die) roll.getDice().get(die)).getValue();
	}

	protected Menu menu() {
		// Idling first lets a pending menu rebuild finish before the toolbar menu is read.
		idle();
		return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	protected void clickMenu(int id) {
		// Calls the activity's handler directly instead of clicking the toolbar view, then idles
		// so any fragment change it starts is committed.
		activity.onOptionsItemSelected(menu().findItem(id));
		idle();
	}

	protected <T> T screen(String tag) {
		// Unchecked cast to whatever type the caller assigns; null when no fragment carries the
		// tag.
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected static int face(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
}
