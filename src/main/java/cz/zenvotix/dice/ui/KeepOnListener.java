/*
 * Saves the keep-screen-on switch and applies the window flag at once, so the change shows without
 * leaving settings; GameScreen reapplies the saved value each time its onResume runs.
 */
package cz.zenvotix.dice.ui;

import android.view.WindowManager;
import android.widget.CompoundButton;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class KeepOnListener implements CompoundButton.OnCheckedChangeListener {
	final SettingsFragment screen;

	KeepOnListener(final SettingsFragment fg) {
		screen = fg;
	}

	@Override
	public void onCheckedChanged(final CompoundButton buttonView,
			final boolean isChecked) {
		Prefs.putString(DiceActivity.getInstance(), Setting.KEEP_ON,
				isChecked ? "1" : "0");
		if (isChecked) {
			screen.getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		} else {
			screen.getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
	}
}
