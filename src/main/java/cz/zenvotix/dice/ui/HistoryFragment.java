/*
 * Shows the roll history in reverse order. rollHistory is a static list shared by every instance.
 * onCreateView copies it into displayList, reverses the copy and gives it to a HistoryAdapter.
 * clearHistory empties both lists and refreshes the adapter.
 */
package cz.zenvotix.dice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class HistoryFragment extends BaseFragment
{
  public static final String TAG = HistoryFragment.class.getName();

  public static List rollHistory = new ArrayList();

  View rootView;
  ListView historyList;
  List displayList;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {
    rootView = inflater.inflate( R.layout.fragment_history, container, false );
    historyList = (ListView) rootView.findViewById( R.id.list );

    displayList = new ArrayList();
    for ( Iterator iterator = rollHistory.iterator(); iterator.hasNext(); )
    {
      displayList.add( iterator.next() );
    }
    // Only the copy is reversed, so rollHistory keeps its order while the last entry of
    // rollHistory is shown first.
    Collections.reverse( displayList );

    final HistoryAdapter adapter = new HistoryAdapter( DiceActivity.getInstance(), R.layout.item_history, displayList );
    historyList.setAdapter( adapter );

    return rootView;
  }

  /**
   * Must run after onCreateView, since it uses the displayList and historyList set there.
   */
  public void clearHistory()
  {
    rollHistory.clear();
    displayList.clear();
    ((HistoryAdapter) historyList.getAdapter()).notifyDataSetChanged();
  }
}
