package cz.zenvotix.dice;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import cz.zenvotix.dice.ui.GameScreen;
import cz.zenvotix.dice.ui.HistoryFragment;
import dice.model.DiceColor;
import dice.model.Die;

/** Starts DiceActivity as the launcher does, after putting back the statics that outlive a test. */
@RunWith(RobolectricTestRunner.class)
public abstract class ScreenTest {
	protected ActivityController<DiceActivity> controller;
	protected DiceActivity activity;

	@Before
	public void resetStatics() {
		new Prefs(RuntimeEnvironment.getApplication());
		HistoryFragment.rollHistory.clear();
		Die.minValue = 1;
		Die.maxValue = 6;
		Die.color = DiceColor.WHITE;
		GameScreen.countdown = 0;
	}

	@After
	public void finish() {
		if (controller != null) {
			controller.pause().stop().destroy();
		}
	}

	protected DiceActivity start() {
		controller = Robolectric.buildActivity(DiceActivity.class).setup();
		activity = controller.get();
		idle();
		return activity;
	}

	protected static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	protected Menu menu() {
		idle();
		return ((Toolbar) activity.findViewById(android.support.v7.appcompat.R.id.action_bar)).getMenu();
	}

	protected void clickMenu(int id) {
		activity.onOptionsItemSelected(menu().findItem(id));
		idle();
	}

	protected <T> T screen(String tag) {
		return (T) activity.getSupportFragmentManager().findFragmentByTag(tag);
	}

	protected View view(int id) {
		return activity.findViewById(id);
	}

	protected static int face(View image) {
		return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
	}
}
