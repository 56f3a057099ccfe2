/*
 * Advances the region picture on each click and saves the new index under Setting.REGION1.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.Setting;

class RegionCycleListener implements View.OnClickListener
{
  final DistributionFragment fragment;

  RegionCycleListener(DistributionFragment fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v)
  {
    // Cycles 0 through 6, then wraps: at index 6, which equals length - 1, the next click gives 0.
    if ( fragment.regionIndex < DistributionFragment.regionImages.length - 1 )
    {
      fragment.regionIndex++;
    }
    else
    {
      fragment.regionIndex = 0;
    }
    Prefs.putString( DiceActivity.getInstance(), Setting.REGION1, "" + fragment.regionIndex );
    fragment.regionImage.setImageResource( DistributionFragment.regionImages[fragment.regionIndex] );
  }
}
