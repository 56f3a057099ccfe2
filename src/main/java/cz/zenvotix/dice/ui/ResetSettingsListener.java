/*
 * Restores default values on the settings screen by driving its controls rather than Prefs.
 * setText and setChecked notify the watchers and listeners that SettingsFragment attached, and
 * watchers such as ValueFromWatcher then save the new values.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

class ResetSettingsListener implements View.OnClickListener
{
  final SettingsFragment fragment;

  ResetSettingsListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    fragment.valueFromField.setText( "1" );
    fragment.valueToField.setText( "6" );
    // Background entry 4 is the same default SettingsFragment uses when nothing usable is stored.
    fragment.backgroundSpinner.setSelection( 4 );
    fragment.diceCountSpinner.setSelection( 0 );
    fragment.diceColorSpinner.setSelection( 0 );
    fragment.vibrationCheck.setChecked( true );
    fragment.secondForbiddenCheck.setChecked( false );
    fragment.rollByGestureCheck.setChecked( false );
    fragment.lockDiceCheck.setChecked( false );
    fragment.keepOnCheck.setChecked( false );
  }
}
