/*
 * Checks how the settings screen and the preferences agree: defaults on first start, each control
 * showing its stored value and saving a change at once, clamping and marking of the range fields,
 * the lock-out row, the reset button, and navigation to the dice and distribution screens. Values
 * go in through put before start and are read back through stored, so each check sees what was
 * actually written.
 */
package cz.zenvotix.dice.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import org.junit.Test;

import cz.zenvotix.dice.R;
import cz.zenvotix.dice.ScreenTest;
import cz.zenvotix.dice.Setting;

public class SettingsFragmentTest extends ScreenTest {
	private void openSettings() {
		// Always starts a fresh activity, so every put must come before this call.
		start();
		clickMenu(R.id.action_settings);
	}

	private Spinner spinner(int id) {
		return (Spinner) view(id);
	}

	private EditText field(int id) {
		return (EditText) view(id);
	}

	private CheckBox box(int id) {
		return (CheckBox) view(id);
	}

	private void select(int spinnerId, int position) {
		spinner(spinnerId).setSelection(position);
		// Idles so the selection listener has run before storage is read.
		idle();
	}

	private void assertDefaults() {
		// Defaults: background at position 4, one die at position 0, colour 0, range 1 to 6, only
		// vibration checked and the lock-out row hidden.
		assertEquals(4, spinner(R.id.spinner1).getSelectedItemPosition());
		assertEquals(0, spinner(R.id.spinner2).getSelectedItemPosition());
		assertEquals(0, spinner(R.id.spinner3).getSelectedItemPosition());
		assertEquals("1", field(R.id.valueFromEt).getText().toString());
		assertEquals("6", field(R.id.valueToEt).getText().toString());
		assertTrue(box(R.id.vibrationChb).isChecked());
		assertFalse(box(R.id.rollByGestureChb).isChecked());
		assertFalse(box(R.id.keepOnChb).isChecked());
		assertFalse(box(R.id.lockDiceChb).isChecked());
		assertFalse(box(R.id.secondForbiddenChb).isChecked());
		assertEquals(View.GONE, view(R.id.secondForbiddenLl).getVisibility());
	}

	@Test
	public void firstStartShowsTheDefaults() {
		openSettings();
		assertDefaults();
		// The default range is written to storage on first start, not only shown.
		assertEquals("1", stored(Setting.VALUE_FROM));
		assertEquals("6", stored(Setting.VALUE_TO));
	}

	@Test
	public void eachControlShowsItsStoredValueAndSavesAChange() {
		put(Setting.POZADI, "2");
		put(Setting.KOSTEK, "3");
		put(Setting.DICE_COLOR, "1");
		put(Setting.VALUE_FROM, "2");
		put(Setting.VALUE_TO, "9");
		put(Setting.VIBRATION, "0");
		put(Setting.ROLL_BY_GESTURE, "1");
		put(Setting.KEEP_ON, "1");
		put(Setting.LOCK_DICE, "1");
		put(Setting.SECOND_FORBIDDEN, "7");
		openSettings();
		// Background and colour positions equal their stored values, while the count sits one
		// below it: three dice at position 2.
		assertEquals(2, spinner(R.id.spinner1).getSelectedItemPosition());
		assertEquals(2, spinner(R.id.spinner2).getSelectedItemPosition());
		assertEquals(1, spinner(R.id.spinner3).getSelectedItemPosition());
		assertEquals("2", field(R.id.valueFromEt).getText().toString());
		assertEquals("9", field(R.id.valueToEt).getText().toString());
		assertFalse(box(R.id.vibrationChb).isChecked());
		assertTrue(box(R.id.rollByGestureChb).isChecked());
		assertTrue(box(R.id.keepOnChb).isChecked());
		assertTrue(box(R.id.lockDiceChb).isChecked());
		assertTrue(box(R.id.secondForbiddenChb).isChecked());
		// A stored lock-out of 7 seconds checks its box, fills its field and shows its row.
		assertEquals("7", field(R.id.secondForbiddenEt).getText().toString());
		assertEquals(View.VISIBLE, view(R.id.secondForbiddenLl).getVisibility());

		select(R.id.spinner1, 3);
		select(R.id.spinner2, 4);
		select(R.id.spinner3, 0);
		field(R.id.valueFromEt).setText("3");
		field(R.id.valueToEt).setText("8");
		box(R.id.vibrationChb).performClick();
		box(R.id.rollByGestureChb).performClick();
		box(R.id.keepOnChb).performClick();
		box(R.id.lockDiceChb).performClick();
		assertEquals("3", stored(Setting.POZADI));
		// Position 4 of the count spinner is stored as 5 dice.
		assertEquals("5", stored(Setting.KOSTEK));
		assertEquals("0", stored(Setting.DICE_COLOR));
		assertEquals("3", stored(Setting.VALUE_FROM));
		assertEquals("8", stored(Setting.VALUE_TO));
		// Each checkbox click flips its stored flag at once, with no separate save step.
		assertEquals("1", stored(Setting.VIBRATION));
		assertEquals("0", stored(Setting.ROLL_BY_GESTURE));
		assertEquals("0", stored(Setting.KEEP_ON));
		assertEquals("0", stored(Setting.LOCK_DICE));
	}

	@Test
	public void backgroundRepaintsAtOnceAndCountAndColourShowAfterGoingBack() {
		openSettings();
		select(R.id.spinner1, 2);
		// The background is redrawn as soon as the spinner changes, while settings are still open.
		assertEquals(R.drawable.beachbg, shadowOf(view(R.id.bg).getBackground()).getCreatedFromResId());
		select(R.id.spinner2, 2);
		select(R.id.spinner3, 1);
		view(R.id.backbutton).performClick();
		idle();
		// Count and colour show after going back: three red dice, the first showing face 1 and the
		// third face 3.
		assertEquals(R.drawable.red_1, face(view(R.id.image1)));
		assertEquals(R.drawable.red_3, face(view(R.id.image3)));
	}

	@Test
	public void rangeFieldsClampMarkAndSkipWhatIsNotANumber() {
		openSettings();
		EditText from = field(R.id.valueFromEt);
		EditText to = field(R.id.valueToEt);
		from.setText("0");
		// Values below 1 become 1 and above 999 become 999, in the field and in storage alike.
		assertEquals("1", from.getText().toString());
		assertEquals("1", stored(Setting.VALUE_FROM));
		to.setText("1000");
		assertEquals("999", to.getText().toString());
		assertEquals("999", stored(Setting.VALUE_TO));
		to.setText("5");
		from.setText("5");
		// A from value not below to paints the edited field 0xffff0000; a valid pair sets both
		// back to 0xffffffff.
		assertEquals(0xffff0000, from.getCurrentTextColor());
		to.setText("4");
		assertEquals(0xffff0000, to.getCurrentTextColor());
		to.setText("20");
		assertEquals(0xffffffff, from.getCurrentTextColor());
		assertEquals(0xffffffff, to.getCurrentTextColor());
		from.setText("");
		to.setText("x");
		// Empty or non-numeric entries are not stored, so the last valid 5 and 20 remain.
		assertEquals("5", stored(Setting.VALUE_FROM));
		assertEquals("20", stored(Setting.VALUE_TO));
	}

	@Test
	public void secondsForbiddenRowFollowsItsCheckBox() {
		openSettings();
		box(R.id.secondForbiddenChb).performClick();
		assertEquals(View.VISIBLE, view(R.id.secondForbiddenLl).getVisibility());
		// Checking the box fills in and stores 5 seconds; each later edit is stored as typed.
		assertEquals("5", field(R.id.secondForbiddenEt).getText().toString());
		assertEquals("5", stored(Setting.SECOND_FORBIDDEN));
		field(R.id.secondForbiddenEt).setText("12");
		assertEquals("12", stored(Setting.SECOND_FORBIDDEN));
		box(R.id.secondForbiddenChb).performClick();
		assertEquals(View.GONE, view(R.id.secondForbiddenLl).getVisibility());
		// Unchecking hides the row and stores 0, which the dice screen treats as no lock-out.
		assertEquals("0", stored(Setting.SECOND_FORBIDDEN));
	}

	@Test
	public void resetPutsEveryControlBackAndSavesIt() {
		put(Setting.POZADI, "1");
		put(Setting.KOSTEK, "6");
		put(Setting.DICE_COLOR, "1");
		put(Setting.VALUE_FROM, "10");
		put(Setting.VALUE_TO, "20");
		put(Setting.VIBRATION, "0");
		put(Setting.ROLL_BY_GESTURE, "1");
		put(Setting.KEEP_ON, "1");
		put(Setting.LOCK_DICE, "1");
		put(Setting.SECOND_FORBIDDEN, "3");
		openSettings();
		view(R.id.button).performClick();
		idle();
		assertDefaults();
		// Reset also stores the defaults: background 4, one die, colour 0, range 1 to 6, vibration
		// on, every other flag and the lock-out 0.
		assertEquals("4", stored(Setting.POZADI));
		assertEquals("1", stored(Setting.KOSTEK));
		assertEquals("0", stored(Setting.DICE_COLOR));
		assertEquals("1", stored(Setting.VALUE_FROM));
		assertEquals("6", stored(Setting.VALUE_TO));
		assertEquals("1", stored(Setting.VIBRATION));
		assertEquals("0", stored(Setting.ROLL_BY_GESTURE));
		assertEquals("0", stored(Setting.KEEP_ON));
		assertEquals("0", stored(Setting.LOCK_DICE));
		assertEquals("0", stored(Setting.SECOND_FORBIDDEN));
	}

	@Test
	public void backButtonMenuAndSkullLeadToTheirScreens() {
		openSettings();
		Menu menu = menu();
		// While settings are open, the menu holds only the way back to the dice screen.
		assertEquals(1, menu.size());
		assertNotNull(menu.findItem(R.id.action_dice));
		// Turning the device recreates the activity; the settings screen stays, above the dice screen.
		controller.recreate();
		// The controller now holds a new activity, so the field is refreshed before any view is
		// looked up.
		activity = controller.get();
		idle();
		assertTrue(((SettingsFragment) screen(SettingsFragment.TAG)).isVisible());
		view(R.id.backbutton).performClick();
		idle();
		assertTrue(((GameScreen) screen(GameScreen.TAG)).isVisible());
		clickMenu(R.id.action_settings);
		view(R.id.buttonSkull).performClick();
		idle();
		assertTrue(((DistributionFragment) screen(DistributionFragment.TAG)).isVisible());
		// Back from distribution returns to settings, so the menu item is still needed to reach
		// the dice screen.
		view(R.id.backbutton).performClick();
		idle();
		clickMenu(R.id.action_dice);
		assertTrue(((GameScreen) screen(GameScreen.TAG)).isVisible());
	}
}
