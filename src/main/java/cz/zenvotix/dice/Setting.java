/*
 * Setting keys; Prefs stores each value under the constant's name, so renaming a constant loses
 * its saved value.
 */
package cz.zenvotix.dice;

public enum Setting {
	KOSTEK,POZADI, DICE_COLOR, VALUE_FROM, VALUE_TO, VIBRATION, SECOND_FORBIDDEN, REGION1, VALUE1, PROBABILITY1, ROLL_BY_GESTURE, SHOW_GESTURE_HINT, LOCK_DICE, KEEP_ON
}
