/*
 * Saves the chosen spinner position under Setting.DICE_COLOR as a decimal string, then calls
 * applyBackground on the activity, the same refresh the background spinner triggers.
 */
package cz.zenvotix.dice.ui;

import android.view.View;
import android.widget.AdapterView;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class DiceColorSpinnerListener implements AdapterView.OnItemSelectedListener
{
  final SettingsFragment fragment;

  DiceColorSpinnerListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pozice, long id)
  {
    // The position is stored unshifted, so SettingsFragment passes it straight back to
    // setSelection.
    Prefs.putString( DiceActivity.getInstance(), Setting.DICE_COLOR, "" + pozice );
    DiceActivity.getInstance().applyBackground();
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
