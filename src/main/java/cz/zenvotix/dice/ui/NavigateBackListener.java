/*
 * Back button handler for the distribution screen; popping the fragment back stack returns to the
 * screen shown before it.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

import cz.zenvotix.dice.DiceActivity;

class NavigateBackListener implements View.OnClickListener
{
  final DistributionFragment fragment;

  NavigateBackListener(DistributionFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    DiceActivity.getInstance().getSupportFragmentManager().popBackStack();
  }
}
