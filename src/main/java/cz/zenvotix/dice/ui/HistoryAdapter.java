/*
 * Turns each stored DiceRoll into one list row, inflated from the layout id given at construction
 * unless a recycled convertView is passed in. getView walks the slot ids that GameScreen exposes
 * in diceIds and valueIds, hides every slot past the roll's dice count, and draws each visible die
 * as a face image or as a number over face 0, chosen by the roll's mode.
 */
package cz.zenvotix.dice.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import dice.model.DiceColor;
import dice.model.DiceRoll;
import dice.model.Die;

import java.util.List;

/**
 * One row per stored roll, showing its dice the way the dice screen does: face images, or in mode 1
 * the numbers over face 0. Slots beyond the roll's dice stay hidden.
 */
public class HistoryAdapter extends ArrayAdapter<DiceRoll>
{
  private final int resource;

  public HistoryAdapter(Context context, int resource, List<DiceRoll> rolls)
  {
    super( context, resource, rolls );
    this.resource = resource;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    View row = convertView;
    if ( row == null )
    {
      row = LayoutInflater.from( getContext() ).inflate( resource, parent, false );
    }
    DiceRoll roll = getItem( position );
    for ( int i = 0; i < GameScreen.diceIds.length; i++ )
    {
      ImageView image = (ImageView) row.findViewById( GameScreen.diceIds[i] );
      TextView label = (TextView) row.findViewById( GameScreen.valueIds[i] );
      // A roll with two dice shows slots 0 and 1 and sets every later slot GONE, which also hides
      // dice that a reused row showed before.
      int visibility = i < roll.getDice().size() ? View.VISIBLE : View.GONE;
      image.setVisibility( visibility );
      label.setVisibility( visibility );
      if ( visibility == View.GONE )
      {
        continue;
      }
      int value = ( (Die) roll.getDice().get( i ) ).getValue();
      if ( roll.getMode() == 0 )
      {
        // The value indexes the face table directly, so it must be a valid index there; the label
        // is blanked so a reused row shows no old number.
        image.setImageResource( Die.getFaces()[value] );
        label.setText( "" );
      }
      else
      {
        label.setText( value + "" );
        // The colour comes from the static Die.color at the moment the row is drawn, not from
        // anything kept with the roll.
        if ( Die.color == DiceColor.RED )
        {
          label.setTextColor( 0xffeeeeee );
        }
        image.setImageResource( Die.getFaces()[0] );
      }
    }
    return row;
  }
}
