/*
 * Shows or hides the second-forbidden input row as the checkbox changes, and seeds its field.
 */
package cz.zenvotix.dice.ui;

import android.view.View;
import android.widget.CompoundButton;

class SecondForbiddenCheckListener implements CompoundButton.OnCheckedChangeListener
{
  final SettingsFragment fragment;

  SecondForbiddenCheckListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked)
  {
    if ( isChecked )
    {
      fragment.secondForbiddenLayout.setVisibility( View.VISIBLE );
      // Setting the text fires SecondForbiddenWatcher, so checking the box stores "5" and
      // unchecking it stores "0", which SettingsFragment reads as switched off.
      fragment.secondForbiddenField.setText( "5" );
    }
    else
    {
      fragment.secondForbiddenLayout.setVisibility( View.GONE );
      fragment.secondForbiddenField.setText( "0" );
    }
  }
}
