/*
 * Two face colors; Die.color selects the matching face image table.
 */
package dice.model;

public enum DiceColor {
	WHITE, RED
}
