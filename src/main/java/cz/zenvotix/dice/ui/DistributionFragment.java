/*
 * Builds the distribution screen, where the user edits one die value, a region picture and a
 * signed percentage, all saved to Prefs. onCreateView loads the stored range into Die and restores
 * the region index, die value and percentage. It then wires each control to a small listener class
 * that reads or writes this fragment's package-visible fields. Those listeners rely on percentText
 * holding a plain integer and on regionIndex staying inside regionImages. updateDiceImage draws
 * the die and persists its value after every change.
 */
package cz.zenvotix.dice.ui;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.R;
import cz.zenvotix.dice.Setting;
import dice.model.DiceColor;
import dice.model.Die;

public class DistributionFragment extends BaseFragment
{
  public static final String TAG = DistributionFragment.class.getName();

  /**
   * Seven pictures, indexed 0 to 6 by regionIndex; RegionCycleListener steps through them and
   * ProbabilityResetListener returns to entry 0.
   */
  static int[] regionImages =
  { R.drawable.region0, R.drawable.region1, R.drawable.region2, R.drawable.region3, R.drawable.region4, R.drawable.region5, R.drawable.region6 };

  View rootView;

  TextView valueText;
  Button plusButton;
  Button minusButton;
  Button resetButton;
  Button backButton;
  RelativeLayout diceLayout;
  ImageView diceImage;
  /**
   * Index into regionImages; onCreateView and RegionCycleListener set it back to 0 whenever it
   * would reach regionImages.length.
   */
  int regionIndex;
  ImageView regionImage;
  /**
   * Current die value on screen; DiceIncrementListener raises it and updateDiceImage wraps and
   * saves it.
   */
  int diceValue;
  TextView percentText;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    // Die.minValue and Die.maxValue are static, so a range set here also holds for any other code
    // that reads Die.
    int vf = Prefs.getInt( DiceActivity.getInstance(), Setting.VALUE_FROM );
    int vt = Prefs.getInt( DiceActivity.getInstance(), Setting.VALUE_TO );

    // The stored range is applied only when it is valid, meaning it starts above 0 and ends above
    // its start. Otherwise the current Die bounds are kept.
    if ((vf > 0) && (vt > vf))
    {
      Die.maxValue = vt;
      Die.minValue = vf;
    }

    rootView = inflater.inflate( R.layout.fragment_distribution, container, false );

    valueText = (TextView) rootView.findViewById( R.id.tv1 );
    percentText = (TextView) rootView.findViewById( R.id.percentTv );
    diceImage = (ImageView) rootView.findViewById( R.id.image1 );
    regionImage = (ImageView) rootView.findViewById( R.id.regionImage1 );
    minusButton = (Button) rootView.findViewById( R.id.buttonMinus );
    plusButton = (Button) rootView.findViewById( R.id.buttonPlus );
    resetButton = (Button) rootView.findViewById( R.id.button );

    regionIndex = Prefs.getInt( DiceActivity.getInstance(), Setting.REGION1 );
    // A stored index of 7 or more would overrun the seven-entry table, so it falls back to region
    // 0.
    if ( regionIndex >= regionImages.length )
    {
      regionIndex = 0;
    }
    regionImage.setImageResource( regionImages[regionIndex] );
    regionImage.setOnClickListener( new RegionCycleListener( this ) );

    diceLayout = (RelativeLayout) rootView.findViewById( R.id.dice1 );
    diceValue = Prefs.getInt( DiceActivity.getInstance(), Setting.VALUE1 );
    // A stored 0 counts as no saved value, so the die starts at 1 and that default is written back
    // at once.
    if ( diceValue == 0 )
    {
      diceValue = 1;
      Prefs.putString( DiceActivity.getInstance(), Setting.VALUE1, "1" );
    }
    updateDiceImage();

    diceLayout.setOnClickListener( new DiceIncrementListener( this ) );

    minusButton.setOnClickListener( new ProbabilityMinusListener( this ) );

    plusButton.setOnClickListener( new ProbabilityPlusListener( this ) );

    // The percentage is shown as a bare integer with no percent sign, because the plus and minus
    // listeners parse this text back with Integer.parseInt.
    String p = "" + Prefs.getInt( DiceActivity.getInstance(), Setting.PROBABILITY1 );
    percentText.setText( p );

    resetButton.setOnClickListener( new ProbabilityResetListener( this ) );

    backButton = (Button) rootView.findViewById( R.id.backbutton );
    backButton.setOnClickListener( new NavigateBackListener( this ) );

    return rootView;
  }

  void updateDiceImage()
  {
    Typeface typeFace = Typeface.createFromAsset( DiceActivity.getInstance().getAssets(), "SupermercadoOne.ttf" );
    // Wrap-around: in a 1 to 6 range, a tap at 6 makes diceValue 7, which exceeds maxValue and
    // becomes 1. Only the upper end is checked here.
    if ( diceValue > Die.maxValue )
    {
      diceValue = Die.minValue;
    }

    // Values 1 to 6 use the face picture at that index and clear the text. Any other value, such
    // as 12 in a 1 to 20 range, is drawn as text over face 0.
    if ( 6 >= diceValue && 1 <= diceValue )
    {
      diceImage.setImageResource( Die.getFaces()[diceValue] );
      valueText.setText( "" );
    }
    else
    {
      valueText.setText( "" + diceValue );
      valueText.setTypeface( typeFace, Typeface.BOLD );
      // Only RED dice switch the number to light grey; for other colours the view keeps its
      // current text colour.
      if ( Die.color == DiceColor.RED )
      {
        valueText.setTextColor( 0xffeeeeee );
      }
      diceImage.setImageResource( Die.getFaces()[0] );
    }
    // Saving after each redraw keeps Setting.VALUE1 equal to the wrapped value, so a wrap from 7
    // is stored as the minimum.
    Prefs.putString( DiceActivity.getInstance(), Setting.VALUE1, "" + diceValue );
  }
}
