/*
 * Hosts the app's screens. It keeps itself in a static instance that preferences and fragments
 * reach, and swaps the dice, settings, history and distribution fragments into one container. It
 * rebuilds the options menu from whichever tagged fragment is present and repaints the background
 * from the stored setting on every resume. The dice screen is shown without a back-stack entry, so
 * back from the other screens returns to it.
 */
package cz.zenvotix.dice;

import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import cz.zenvotix.dice.ui.DistributionFragment;
import cz.zenvotix.dice.ui.GameScreen;
import cz.zenvotix.dice.ui.HistoryFragment;
import cz.zenvotix.dice.ui.SettingsFragment;

public class DiceActivity extends AppCompatActivity {
	/**
	 * Set in onCreate before any fragment is shown, so code that calls getInstance during fragment
	 * setup finds it.
	 */
	private static DiceActivity instance;
	ViewGroup root;

	public static DiceActivity getInstance() {
		return instance;
	}

	/**
	 * The tag given here is what the menu code later passes to findFragmentByTag to tell which
	 * screen is showing.
	 */
	public void showFragment(Fragment f, String tag, boolean addToBackStack) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		ft.replace(R.id.content, f, tag);
		if (addToBackStack) {
			ft.addToBackStack(null);
		}
		ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		ft.commit();
	}
	
    public void applyBackground(){
		String pozadi = Prefs.getString(getInstance(),Setting.POZADI);
		// The default 4 stays when the value is empty or fails to parse, so a fresh install gets
		// the wood2bg image; ids outside 0..4 leave the background unchanged.
		int selectedId = 4;
		if(pozadi.length()>0){
			try {
				selectedId = Integer.parseInt(pozadi);
			} catch (Exception e) {
			}
		}
		
		if(selectedId==0){
			// setBackground exists only from API 16, so older versions use the older setter.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				root.setBackgroundDrawable(new ColorDrawable(0xFFD5D5D5));
			} else {
				root.setBackground(new ColorDrawable(0xFFD5D5D5));
			}
		}
		if(selectedId==1){
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
				root.setBackgroundDrawable(new ColorDrawable(0xFF222222));
			} else {
				root.setBackground(new ColorDrawable(0xFF222222));
			}
		}
		if(selectedId==2){
			root.setBackgroundResource(R.drawable.beachbg);
		}
		if(selectedId==3){
			root.setBackgroundResource(R.drawable.wood1bg);
		}
		if(selectedId==4){
			root.setBackgroundResource(R.drawable.wood2bg);
		}
    }

	public void showDiceScreen() {
		showFragment(new GameScreen(), GameScreen.TAG, false);
	}

	public void showSettingsScreen() {
		showFragment(new SettingsFragment(), SettingsFragment.TAG, true);
	}

	public void showStatsScreen() {
		showFragment(new DistributionFragment(), DistributionFragment.TAG, true);
	}

	public void showHistoryScreen() {
		showFragment(new HistoryFragment(), HistoryFragment.TAG, true);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set first so that Prefs and the fragments created below can reach the activity.
		instance = this;
		getSupportActionBar().setBackgroundDrawable(new ColorDrawable(0xFFEAEAEA));
		setContentView(R.layout.dice_activity);

		
		// Needed by applyBackground, which onResume calls after onCreate.
		root = (ViewGroup) findViewById(R.id.bg);

		// A recreated activity gets its screens and back stack back from the fragment manager.
		if (savedInstanceState == null) {
			showDiceScreen();
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Below API 16 the menu is built in onPrepareOptionsMenu instead, each time it is shown.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			return super.onCreateOptionsMenu(menu);
		}

		Log.d("test", "onCreateOptionsMenu");
		HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager()
				.findFragmentByTag(HistoryFragment.TAG);
		SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager()
				.findFragmentByTag(SettingsFragment.TAG);
		DistributionFragment distributionFragment = (DistributionFragment) getSupportFragmentManager()
				.findFragmentByTag(DistributionFragment.TAG);

		// The checks run in the order settings, history, distribution; the first match picks the
		// menu, and the distribution screen gets no items at all.
		if (settingsFragment != null && settingsFragment.isVisible()) {
			getMenuInflater().inflate(R.menu.menu2, menu);
		} else {
			if (historyFragment != null && historyFragment.isVisible()) {
				getMenuInflater().inflate(R.menu.menu_history, menu);
			} else {

				if (distributionFragment != null && distributionFragment.isVisible()) {
					menu.clear();
				} else {
					getMenuInflater().inflate(R.menu.menu, menu);
				}
			}
		}

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Handle item selection
		switch (item.getItemId()) {
		case R.id.action_settings:
			SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager()
					.findFragmentByTag(SettingsFragment.TAG);
			// Opens the screen only when it isn't already showing, so repeated taps don't stack
			// copies on the back stack.
			if (settingsFragment == null || settingsFragment.isVisible() == false) {
				showSettingsScreen();
			}
			return true;
		case R.id.action_timeshift:
			HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager()
					.findFragmentByTag(HistoryFragment.TAG);
			if (historyFragment == null || historyFragment.isVisible() == false) {
				showHistoryScreen();
			}
			return true;
		case R.id.action_dice:
			DiceActivity.getInstance().getSupportFragmentManager().popBackStack();
			return true;
		case R.id.action_trash:
			((HistoryFragment) getSupportFragmentManager()
					.findFragmentByTag(HistoryFragment.TAG)).clearHistory();
			return true;
		default:
			return super.onOptionsItemSelected(item);
		}
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			return super.onPrepareOptionsMenu(menu);
		}
		Log.d("test", "onPrepareOptionsMenu");
		// Cleared first because this runs every time the menu is shown, and inflating would
		// otherwise append duplicates; the distribution screen isn't checked here and gets the
		// main menu.
		menu.clear();
		HistoryFragment historyFragment = (HistoryFragment) getSupportFragmentManager()
				.findFragmentByTag(HistoryFragment.TAG);
		SettingsFragment settingsFragment = (SettingsFragment) getSupportFragmentManager()
				.findFragmentByTag(SettingsFragment.TAG);

		if (settingsFragment != null && settingsFragment.isVisible()) {
			getMenuInflater().inflate(R.menu.menu2, menu);
		} else {
			if (historyFragment != null && historyFragment.isVisible()) {
				getMenuInflater().inflate(R.menu.menu_history, menu);
			} else {
				getMenuInflater().inflate(R.menu.menu, menu);
			}
		}

		return super.onPrepareOptionsMenu(menu);
	}
    @Override
    public void onResume() {
    	super.onResume();
    	// Runs on every return to the activity, so a background picked in settings takes effect
    	// when coming back.
    	applyBackground();
    }
}
