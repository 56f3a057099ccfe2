/*
 * Checks and saves the lower bound as the user edits it. Both fields must parse as ints, otherwise
 * nothing is saved or recoloured.
 */
package cz.zenvotix.dice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class ValueFromWatcher implements TextWatcher
{
  final SettingsFragment fragment;

  ValueFromWatcher(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    try
    {
      int vf = Integer.parseInt( s.toString() );
      int vt = Integer.parseInt( fragment.valueToField.getText().toString() );
      // Values below 1 are raised to 1 and written back. That setText runs this watcher again,
      // which parses 1 and stores it.
      if ( vf < 1 )
      {
        vf = 1;
        fragment.valueFromField.setText( "" + vf );
      }
      // A range with no room, such as 6 to 6, turns this field red but is still saved;
      // DistributionFragment then ignores that range.
      if ( vf >= vt )
      {
        fragment.valueFromField.setTextColor( 0xffff0000 );
      }
      else
      {
        fragment.valueFromField.setTextColor( 0xffffffff );
        fragment.valueToField.setTextColor( 0xffffffff );
      }
      Prefs.putString( DiceActivity.getInstance(), Setting.VALUE_FROM, "" + vf );
    }
    catch ( Exception E )
    {
    }
  }

  @Override
  public void beforeTextChanged(CharSequence s, int start, int count, int after)
  {
  }

  @Override
  public void onTextChanged(CharSequence s, int start, int before, int count)
  {
  }
}
