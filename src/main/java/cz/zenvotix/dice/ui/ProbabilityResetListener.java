/*
 * Restores the distribution screen's defaults: percentage 0 and region 0.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class ProbabilityResetListener implements View.OnClickListener
{
  final DistributionFragment fragment;

  ProbabilityResetListener(DistributionFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    fragment.percentText.setText( "0" );
    Prefs.putString( DiceActivity.getInstance(), Setting.PROBABILITY1, "0" );
    // The field, the picture and Setting.REGION1 are reset together, so the next
    // RegionCycleListener click moves on to region 1.
    fragment.regionIndex = 0;
    fragment.regionImage.setImageResource( DistributionFragment.regionImages[0] );
    Prefs.putString( DiceActivity.getInstance(), Setting.REGION1, "0" );
  }
}
