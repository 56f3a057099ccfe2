/*
 * Turns touches on the game view into rolls. A touch with two or more pointers starts the game
 * screen's countdown ticker. On release there are two cases. When gestureRoll is 1, only a long
 * vertical swipe rolls. When it is not 1, every release that is not a long swipe rolls, and
 * rerollPending is set first if the tap lands in the cell that region1 selects.
 */
package cz.zenvotix.dice.ui;

import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

class GestureRollListener implements View.OnTouchListener
{
  final GameScreen fragment;
  /**
   * Y of the last ACTION_DOWN, compared with the release Y to measure the swipe length.
   */
  float startY = 0f;
  float currentY = 0f;

  GestureRollListener(GameScreen fragment)
  {
    this.fragment = fragment;
  }

  @Override
  public boolean onTouch(View v, MotionEvent event)
  {
    if ( event.getPointerCount() > 1 )
    {
      // a multi-finger touch starts the timer
      if ( GameScreen.countdown < 160 )
      {
        // GameScreen.countdown is static, and the guard stops repeated multi-finger events from
        // posting the ticker again until the count drops below 160.
        GameScreen.countdown = 160;
        Log.d( "test", "timer set" );
        fragment.progressHandler.postDelayed( fragment.progressTicker, 0 );
      }
    }
    switch ( event.getAction() )
    {
      case MotionEvent.ACTION_DOWN:
      {
        startY = event.getY();
        currentY = startY;
        break;
      }
      case MotionEvent.ACTION_UP:
      {
        currentY = event.getY();
        // A swipe counts when the vertical travel exceeds the screen height divided by 3.2. With
        // a height of 320 the finger must travel more than 100 pixels.
        if ( Math.abs( currentY - startY ) > fragment.screenHeight / 3.2 )
        {
          // With gesture rolling on, a long swipe rolls. With it off, a long swipe does nothing,
          // because the break skips the tap handling below.
          if ( fragment.gestureRoll == 1 )
          {
            fragment.startRoll();
            startY = 0f;
            currentY = 0f;
          }
          break;
        }
        if ( fragment.gestureRoll != 1 )
        {
          // the view is split into a grid of 3 rows and 2 columns
          int yy = (int) ( event.getY() / ( v.getHeight() / 3 ) );
          int xx = (int) ( event.getX() / ( v.getWidth() / 2 ) );

          // A region1 of 0 marks every tap. Values 1 to 6 each mark one cell, counted row by row
          // from 1 at top-left to 6 at bottom-right. On a 600 by 900 view, a tap at (400, 350)
          // gives xx 1 and yy 1, which matches region 4.
          if ( fragment.region1 == 0 )
          {
            fragment.rerollPending = true;
          }

          if ( fragment.region1 == 1 )
          {
            if ( yy == 0 && xx == 0 )
            {
              fragment.rerollPending = true;
            }
          }
          if ( fragment.region1 == 2 )
          {
            if ( yy == 0 && xx == 1 )
            {
              fragment.rerollPending = true;
            }
          }
          if ( fragment.region1 == 3 )
          {
            if ( yy == 1 && xx == 0 )
            {
              fragment.rerollPending = true;
            }
          }
          if ( fragment.region1 == 4 )
          {
            if ( yy == 1 && xx == 1 )
            {
              fragment.rerollPending = true;
            }
          }
          if ( fragment.region1 == 5 )
          {
            if ( yy == 2 && xx == 0 )
            {
              fragment.rerollPending = true;
            }
          }
          if ( fragment.region1 == 6 )
          {
            if ( yy == 2 && xx == 1 )
            {
              fragment.rerollPending = true;
            }
          }
          // The roll starts whether or not the tap hit the region; the region only decides whether
          // rerollPending is set first.
          fragment.startRoll();
          startY = 0f;
          currentY = 0f;
        }
        break;
      }
    }
    // Returning true keeps this listener receiving the rest of the gesture, including ACTION_UP.
    return true;
  }

}
