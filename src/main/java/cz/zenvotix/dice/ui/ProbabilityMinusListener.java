/*
 * Lowers the distribution screen's percentage by 10 and saves it under Setting.PROBABILITY1.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class ProbabilityMinusListener implements View.OnClickListener
{
  final DistributionFragment fragment;

  ProbabilityMinusListener(DistributionFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    int p = Integer.parseInt( fragment.percentText.getText().toString() );
    p = p - 10;
    // Floor at -100: from -95 the step gives -105, which is clamped to -100. Subtracting cannot
    // pass the upper bound, so only the floor is checked.
    if ( p < -100 )
    {
      p = -100;
    }
    fragment.percentText.setText( "" + p );
    Prefs.putString( DiceActivity.getInstance(), Setting.PROBABILITY1, "" + p );
  }
}
