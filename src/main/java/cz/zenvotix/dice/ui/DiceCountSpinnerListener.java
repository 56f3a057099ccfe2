/*
 * Records the chosen settings-spinner entry under Setting.KOSTEK; unlike the other spinners, it
 * triggers no screen refresh.
 */
package cz.zenvotix.dice.ui;

import android.view.View;
import android.widget.AdapterView;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class DiceCountSpinnerListener implements AdapterView.OnItemSelectedListener
{
  final SettingsFragment fragment;

  DiceCountSpinnerListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onItemSelected(AdapterView<?> parent, View view, int pozice, long id)
  {
    // The value is stored one higher than the position, so position 0 saves "1" and position 2
    // saves "3"; SettingsFragment subtracts one when restoring.
    Prefs.putString( DiceActivity.getInstance(), Setting.KOSTEK, "" + (pozice + 1) );
  }

  @Override
  public void onNothingSelected(AdapterView<?> parent)
  {
  }
}
