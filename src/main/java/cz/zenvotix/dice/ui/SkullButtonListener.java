package cz.zenvotix.dice.ui;

import android.view.View;

import cz.zenvotix.dice.DiceActivity;

/**
 * Asks the activity to show the distribution screen.
 */
class SkullButtonListener implements View.OnClickListener
{
  final SettingsFragment fragment;

  SkullButtonListener(SettingsFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    DiceActivity.getInstance().showStatsScreen();
  }
}
