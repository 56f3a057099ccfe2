/*
 * Saves the chosen spinner position under Setting.POZADI, then asks the activity to reapply its
 * background so the change shows at once.
 */
package cz.zenvotix.dice.ui;

import android.view.View;
import android.widget.AdapterView;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class BackgroundSpinnerListener implements AdapterView.OnItemSelectedListener
{
  final SettingsFragment fragment;

  BackgroundSpinnerListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pozice, long id)
  {
    // The position is stored as text, so position 3 is saved as "3"; SettingsFragment parses it
    // back with Integer.parseInt when it restores the selection.
    Prefs.putString( DiceActivity.getInstance(), Setting.POZADI, "" + pozice );
    DiceActivity.getInstance().applyBackground();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
