/*
 * Saves the second-forbidden field under Setting.SECOND_FORBIDDEN after each edit, but only when
 * the text parses as an int.
 */
package cz.zenvotix.dice.ui;

import android.text.Editable;
import android.text.TextWatcher;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class SecondForbiddenWatcher implements TextWatcher
{
  final SettingsFragment fragment;

  SecondForbiddenWatcher(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void afterTextChanged(Editable s)
  {
    try
    {
      String sf = s.toString();
      // non-numeric text throws here and is not saved
      Integer.parseInt( sf );
      // The text is stored as typed, not rebuilt from the parsed int. Empty text fails to parse,
      // so clearing the field keeps the last stored value.
      Prefs.putString( DiceActivity.getInstance(), Setting.SECOND_FORBIDDEN, sf );
    }
    catch ( Exception ee )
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
