/*
 * Saves the dice-lock switch as "1" or "0"; GameScreen reads it on load and only then attaches
 * touch listeners to the dice images.
 */
package cz.zenvotix.dice.ui;

import android.widget.CompoundButton;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class LockListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsFragment screen;

	LockListener(final SettingsFragment fg) {
		screen = fg;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		Prefs.putString(DiceActivity.getInstance(), Setting.LOCK_DICE,
				isChecked ? "1" : "0");
	}
}
