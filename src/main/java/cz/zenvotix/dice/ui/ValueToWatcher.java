/*
 * Checks and saves the upper bound on each edit in the same way as ValueFromWatcher. Nothing
 * happens unless both fields parse as ints.
 */
package cz.zenvotix.dice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class ValueToWatcher implements TextWatcher
{
  final SettingsFragment fragment;

  ValueToWatcher(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    try
    {
      int vt = Integer.parseInt( s.toString() );
      int vf = Integer.parseInt( fragment.valueFromField.getText().toString() );
      // Capped at 999: typing 1500 rewrites the field to 999, and that setText runs this watcher
      // again, which stores 999.
      if ( vt > 999 )
      {
        vt = 999;
        fragment.valueToField.setText( "" + vt );
      }
      // A range such as 5 to 5 turns only this field red and is still stored; a valid range sets
      // both fields back to white.
      if ( vt <= vf )
      {
        fragment.valueToField.setTextColor( 0xffff0000 );
      }
      else
      {
        fragment.valueFromField.setTextColor( 0xffffffff );
        fragment.valueToField.setTextColor( 0xffffffff );
      }
      Prefs.putString( DiceActivity.getInstance(), Setting.VALUE_TO, "" + vt );
    }
    catch ( Exception exception )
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
