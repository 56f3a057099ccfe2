/*
 * Tap handler that raises the distribution screen's die value by one; updateDiceImage then wraps
 * values past Die.maxValue back to Die.minValue.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

class DiceIncrementListener implements View.OnClickListener
{
  final DistributionFragment fragment;

  DiceIncrementListener(DistributionFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    fragment.diceValue++;
    fragment.updateDiceImage();
  }
}
