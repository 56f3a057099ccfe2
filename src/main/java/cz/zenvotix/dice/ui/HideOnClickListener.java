/*
 * Click handler that hides its stored target view with GONE, so the view also stops taking layout
 * space; the clicked view itself is ignored.
 */
package cz.zenvotix.dice.ui;

import android.view.View;

class HideOnClickListener implements View.OnClickListener
{
  final GameScreen fragment;
  private final View view;

  HideOnClickListener(GameScreen fragment, View view)
  {
    this.fragment = fragment;
    this.view = view;
  }

  @Override
  public void onClick(View v)
  {
    view.setVisibility( View.GONE );
  }
}
