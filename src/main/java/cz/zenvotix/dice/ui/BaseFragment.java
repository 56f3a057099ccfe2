/*
 * After the superclass onActivityCreated, asks the activity to rebuild its options menu so it matches the new
 * screen; API 16 and up use invalidateOptionsMenu.
 */
package cz.zenvotix.dice.ui;

import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import cz.zenvotix.dice.DiceActivity;

public class BaseFragment extends Fragment {
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (DiceActivity.getInstance() != null) {
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				DiceActivity.getInstance().supportInvalidateOptionsMenu();
			} else {
				DiceActivity.getInstance().invalidateOptionsMenu();
			}
		}
	}
}
