/*
 * Toggles the lock on one die: each release flips lockedFlags at index and shows or hides the
 * matching lock image in lockViews.
 */
package cz.zenvotix.dice.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

class ImageToggleListener implements View.OnTouchListener
{
  final GameScreen fragment;
  private final int index;

  ImageToggleListener(GameScreen fragment, int index)
  {
    this.fragment = fragment;
    this.index = index;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    switch ( event.getAction() )
    {
      case MotionEvent.ACTION_UP:
      {
        if ( !(Boolean) fragment.lockedFlags.get( index ) )
        {
          ( (ImageView) fragment.lockViews.get( index ) ).setVisibility( View.VISIBLE );
          fragment.lockedFlags.set( index, true );
        }
        else
        {
          ( (ImageView) fragment.lockViews.get( index ) ).setVisibility( View.GONE );
          fragment.lockedFlags.set( index, false );
        }
        // Returning false on release lets the event go on to other handlers.
        return false;
      }
      default:
        // Returning true for ACTION_DOWN and other actions keeps the gesture coming, so ACTION_UP
        // arrives here.
        return true;
    }
  }
}
