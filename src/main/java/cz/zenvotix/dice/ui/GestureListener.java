/*
 * Saves the roll-by-gesture switch and mirrors it into the gesture hint setting.
 */
package cz.zenvotix.dice.ui;

import android.widget.CompoundButton;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class GestureListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsFragment screen;

	GestureListener(final SettingsFragment fg) {
		screen = fg;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		Prefs.putString(DiceActivity.getInstance(), Setting.ROLL_BY_GESTURE,
				isChecked ? "1" : "0");
		
		int showGestureHint = Prefs.getInt(DiceActivity.getInstance(), Setting.SHOW_GESTURE_HINT);
		// GameScreen writes -1 once the hint has been shown, so enabling gestures shows the hint
		// only the first time.
		if (showGestureHint != -1){
		Prefs.putString(DiceActivity.getInstance(), Setting.SHOW_GESTURE_HINT,
				isChecked ? "1" : "0");
		}
	}
}
