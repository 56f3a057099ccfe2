/*
 * Saves the vibration switch as "1" or "0"; when GameScreen next loads settings and reads 1, it
 * sets up the vibrator and shake sensor.
 */
package cz.zenvotix.dice.ui;

import android.widget.CompoundButton;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class VibrationListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsFragment screen;

	VibrationListener(final SettingsFragment fg) {
		screen = fg;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		Prefs.putString(DiceActivity.getInstance(), Setting.VIBRATION,
				isChecked ? "1" : "0");
	}
}
