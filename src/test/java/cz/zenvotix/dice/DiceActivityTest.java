/*
 * Starts the activity with reset settings and checks the first screen: the dice fragment's view is
 * the content frame's first child, one die shows face 1 with no second die view, the background is
 * wood2bg, and the toolbar offers settings and history.
 */
package cz.zenvotix.dice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.Menu;

import org.junit.Test;

import cz.zenvotix.dice.ui.GameScreen;

public class DiceActivityTest extends ScreenTest {
	@Test
	public void startShowsTheDiceScreen() {
		start();
		GameScreen game = screen(GameScreen.TAG);
		assertNotNull(game);
		assertEquals(game.getView(), ((android.view.ViewGroup) view(R.id.content)).getChildAt(0));
		assertEquals(R.drawable.dice_1, face(view(R.id.image1)));
		assertEquals(null, view(R.id.image2));
		assertEquals(R.drawable.wood2bg, shadowOf(view(R.id.bg).getBackground()).getCreatedFromResId());
		Menu menu = menu();
		assertEquals(2, menu.size());
		assertNotNull(menu.findItem(R.id.action_settings));
		assertNotNull(menu.findItem(R.id.action_timeshift));
	}
}
