/*
 * Click handler for the settings screen that goes back by popping the top entry of the activity's
 * fragment back stack.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

import cz.zenvotix.dice.DiceActivity;

class BackButtonListener implements View.OnClickListener
{
  final SettingsFragment fragment;

  BackButtonListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    DiceActivity.getInstance().getSupportFragmentManager().popBackStack();
  }
}
