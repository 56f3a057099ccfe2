/*
 * Covers the history list and the distribution screen reached from settings. The history test
 * rolls twice with different ranges, so the list holds one face-image row and one number row. The
 * distribution tests step the value, probability and region controls, check that each change is
 * stored and shown again on reopening, then roll to see that the bias applies only to taps inside
 * the chosen region.
 */
package cz.zenvotix.dice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;

import cz.zenvotix.dice.R;
import cz.zenvotix.dice.ScreenTest;
import cz.zenvotix.dice.Setting;
import dice.model.Die;

public class HistoryAndDistributionTest extends ScreenTest {
	private void clickTimes(int id, int times) {
		for (int i = 0; i < times; i++) {
			view(id).performClick();
		}
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	private void openDistribution() {
		clickMenu(R.id.action_settings);
		view(R.id.buttonSkull).performClick();
		idle();
	}

	private void roll(float widthPart) {
		tapDiceScreenAt(widthPart);
		// One second is well past the 280 ms after which a tap's roll is stored.
		idleFor(1000);
	}

	@Test
	public void historyListsRollsNewestFirstAndClears() {
		put(Setting.KOSTEK, "2");
		start();
		tapDiceScreen();
		idleFor(1000);
		int first = lastRolled(0);
		put(Setting.VALUE_FROM, "1");
		put(Setting.VALUE_TO, "20");
		// Pausing and resuming makes the dice screen read the wider range, so the second roll is
		// drawn as numbers.
		controller.pause().resume();
		tapDiceScreen();
		idleFor(1000);
		clickMenu(R.id.action_timeshift);
		Menu menu = menu();
		assertEquals(2, menu.size());
		assertNotNull(menu.findItem(R.id.action_trash));
		ListView list = (ListView) view(R.id.list);
		assertEquals(2, list.getCount());
		// Row 0 is the newest roll; its second die shows the number over dice_0.
		View newest = list.getChildAt(0);
		assertEquals("" + lastRolled(1), ((TextView) newest.findViewById(R.id.tv2)).getText().toString());
		assertEquals(R.drawable.dice_0, face(newest.findViewById(R.id.image2)));
		View oldest = list.getChildAt(1);
		// The first roll, with range 1 to 6, shows a face image, and its third slot is hidden
		// because it had two dice.
		assertEquals(Die.getFaces()[first], face(oldest.findViewById(R.id.image1)));
		assertEquals(View.GONE, oldest.findViewById(R.id.image3).getVisibility());

		clickMenu(R.id.action_trash);
		// Trash empties both the list's rows and the shared history.
		assertEquals(0, list.getCount());
		assertEquals(0, HistoryFragment.rollHistory.size());
		clickMenu(R.id.action_dice);
		assertTrue(((GameScreen) screen(GameScreen.TAG)).isVisible());
	}

	@Test
	public void distributionScreenStepsClampsSavesAndReopens() {
		put(Setting.VALUE_TO, "7");
		start();
		openDistribution();
		assertEquals(0, menu().size());
		assertEquals(R.drawable.dice_1, face(view(R.id.image1)));
		clickTimes(R.id.dice1, 6);
		// From 1, six clicks step the value to 7, the top of the range, shown as text over dice_0.
		assertEquals("7", text(R.id.tv1));
		assertEquals(R.drawable.dice_0, face(view(R.id.image1)));
		// One more click wraps back to 1, drawn as a face with no text; two further clicks leave
		// 3, which is stored.
		view(R.id.dice1).performClick();
		assertEquals(R.drawable.dice_1, face(view(R.id.image1)));
		assertEquals("", text(R.id.tv1));
		clickTimes(R.id.dice1, 2);
		assertEquals("3", stored(Setting.VALUE1));

		// Eleven presses up stop at 100; twenty-one presses down from there stop at -100.
		clickTimes(R.id.buttonPlus, 11);
		assertEquals("100", text(R.id.percentTv));
		clickTimes(R.id.buttonMinus, 21);
		assertEquals("-100", text(R.id.percentTv));
		assertEquals("-100", stored(Setting.PROBABILITY1));
		// The region cycles 0 to 6: six clicks give region6, a seventh returns to region0, and two
		// more store 2.
		clickTimes(R.id.regionImage1, 6);
		assertEquals(R.drawable.region6, face(view(R.id.regionImage1)));
		view(R.id.regionImage1).performClick();
		assertEquals(R.drawable.region0, face(view(R.id.regionImage1)));
		clickTimes(R.id.regionImage1, 2);
		assertEquals("2", stored(Setting.REGION1));

		view(R.id.backbutton).performClick();
		idle();
		assertTrue(((SettingsFragment) screen(SettingsFragment.TAG)).isVisible());
		// Reopening restores value 3, -100 and region 2; the reset button then puts probability
		// and region back to 0 and stores both.
		view(R.id.buttonSkull).performClick();
		idle();
		assertEquals(R.drawable.dice_3, face(view(R.id.image1)));
		assertEquals("-100", text(R.id.percentTv));
		assertEquals(R.drawable.region2, face(view(R.id.regionImage1)));
		view(R.id.button).performClick();
		assertEquals("0", text(R.id.percentTv));
		assertEquals(R.drawable.region0, face(view(R.id.regionImage1)));
		assertEquals("0", stored(Setting.PROBABILITY1));
		assertEquals("0", stored(Setting.REGION1));
		view(R.id.regionImage1).performClick();
		assertEquals("1", stored(Setting.REGION1));
	}

	@Test
	public void biasedRollLandsOnTheValueOnlyInsideTheRegion() {
		put(Setting.KOSTEK, "3");
		put(Setting.VALUE_TO, "20");
		put(Setting.LOCK_DICE, "1");
		start();
		openDistribution();
		// Fourteen clicks from 1 select value 15 within the range 1 to 20.
		clickTimes(R.id.dice1, 14);
		clickTimes(R.id.buttonPlus, 10);
		clickTimes(R.id.regionImage1, 6);
		view(R.id.backbutton).performClick();
		idle();
		clickMenu(R.id.action_dice);

		// Region 6 is the bottom-right cell of the 3-row by 2-column grid.
		roll(0.99f);
		// The tap at 99% of the width lands in that cell, so every die shows 15, as number and as
		// label.
		for (int i = 0; i < 3; i++) {
			assertEquals(15, lastRolled(i));
			assertEquals("15", text(GameScreen.valueIds[i]));
		}
		// A die locked after a biased throw holds the value shown; taps outside the cell roll plainly.
		touch(view(R.id.image1), 5, 5, 5);
		int plainFifteens = 0;
		for (int throwCount = 0; throwCount < 3; throwCount++) {
			roll(0.01f);
			assertEquals(15, lastRolled(0));
			// The two free dice landing on 15 in all three plain throws would make 6; the test
			// expects fewer.
			plainFifteens += (lastRolled(1) == 15 ? 1 : 0) + (lastRolled(2) == 15 ? 1 : 0);
		}
		assertNotEquals(6, plainFifteens);

		// With probability -100 and the setting re-read on resume, no die shows 15 for taps inside
		// the region.
		put(Setting.PROBABILITY1, "-100");
		controller.pause().resume();
		for (int throwCount = 0; throwCount < 3; throwCount++) {
			roll(0.99f);
			for (int i = 0; i < 3; i++) {
				assertNotEquals(15, lastRolled(i));
			}
		}
	}
}
