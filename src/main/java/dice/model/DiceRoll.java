/*
 * Groups one roll's dice and decides at construction, from the static Die bounds, whether they
 * display as face images (mode 0) or as numbers (mode 1).
 */
package dice.model;

import java.util.ArrayList;
import java.util.List;

public class DiceRoll {
	private int mode = 0;
	public int getMode() {
		return mode;
	}

	private List dice = new ArrayList();

	// mode 1: values outside the 1-6 range are shown as numbers instead of faces
	public DiceRoll() {
		if(Die.maxValue>6||Die.minValue<1){
			mode = 1;
		}else{
			mode = 0;
		}
	}

	public void setDice(List dice) {
		this.dice = dice;
	}

	public List getDice() {
		return dice;
	}

}
