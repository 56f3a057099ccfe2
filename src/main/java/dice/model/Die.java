/*
 * Holds one die's value and rolls it within the shared static bounds, either uniformly or biased
 * toward a target value; the static color chooses which face image table getFaces returns.
 */
package dice.model;

import cz.zenvotix.dice.R;

public class Die {
	public static DiceColor color = DiceColor.WHITE;
	private static int[] whiteFaces = { R.drawable.dice_0, R.drawable.dice_1,
			R.drawable.dice_2, R.drawable.dice_3, R.drawable.dice_4,
			R.drawable.dice_5, R.drawable.dice_6 };
	private static int[] redFaces = { R.drawable.red_0, R.drawable.red_1,
			R.drawable.red_2, R.drawable.red_3, R.drawable.red_4,
			R.drawable.red_5, R.drawable.red_6 };

	public static int[] getFaces() {
		if (color == DiceColor.RED) {
			return redFaces;
		} else {
			return whiteFaces;
		}
	}

	public static int minValue = 1;
	public static int maxValue = 6;
	private int value = -1;

	public void roll() {
		// Folds a random 0..99999 into the range; for 1..6, 12345 % 6 = 3, and adding 1 gives 4.
		value = (int) (Math.random() * 100000);

		value %= maxValue - minValue + 1;
		value += minValue;
	}

	public void setValue(int value) {
		this.value = value;
	}

	// With the given probability (in percent) the die shows the target value,
	// otherwise one of the other values.
	public void rollBiased(int probability, int region) {
		if (probability == 0 || region < minValue || region > maxValue) {
			value = (int) (Math.random() * 100000);
			value %= maxValue - minValue + 1;
			value += minValue;
			return;
		}

		// The draw (int)(random*100) is 0..99, so probability 30 hits the target for draws 0..29,
		// about 30 percent of the time.
		if (probability > (int) (Math.random() * 100)) {
			value = region;
		} else {
			value = (int) (Math.random() * 100000);
			// Draws from one value fewer and maps a hit on region to maxValue; with region 3 the
			// other outcomes are 1, 2, 4, 5 and 6.
			value %= maxValue - minValue;
			value += minValue;
			if (value == region) {
				value = maxValue;
			}
		}

	}

	public int getValue() {
		return value;
	}
}
