/*
 * Runs the dice screen. loadSettings, called from onResume, reads every stored setting, sets the
 * static Die bounds and color, collects the per-die views and restores the last roll. startRoll
 * starts RollTask, which calls doRollStep nine times 35 ms apart to animate the throw and then
 * stores the final roll in HistoryFragment.rollHistory. When a roll starts, the static countdown
 * is raised and ProgressTicker lowers it, blocking new rolls until it reaches zero. Accelerometer
 * shakes and touch gestures both lead to startRoll.
 */
package cz.zenvotix.dice.ui;

import android.content.Context;
import android.graphics.Typeface;
import android.hardware.SensorListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.R;
import cz.zenvotix.dice.Setting;
import dice.model.Die;
import dice.model.DiceColor;
import dice.model.DiceRoll;

import java.util.ArrayList;
import java.util.List;

public class GameScreen extends BaseFragment implements SensorListener {

	public static final String TAG = GameScreen.class.getName();
	/**
	 * Index i in diceIds, valueIds and lockIds refers to the same die slot; layoutIds is indexed
	 * by dice count minus one.
	 */
	public static final int[] diceIds = { R.id.image1, R.id.image2,
			R.id.image3, R.id.image4, R.id.image5, R.id.image6 };
	public static final int[] valueIds = { R.id.tv1, R.id.tv2, R.id.tv3,
			R.id.tv4, R.id.tv5, R.id.tv6 };
	public static final int[] lockIds = { R.id.lock1, R.id.lock2, R.id.lock3,
			R.id.lock4, R.id.lock5, R.id.lock6 };
	static final int[] layoutIds = { R.layout.dice_fragment1,
			R.layout.dice_fragment2, R.layout.dice_fragment3,
			R.layout.dice_fragment4, R.layout.dice_fragment5,
			R.layout.dice_fragment6 };
	View rootView;
	
	List diceViews;
	List valueLabels;
	List lockViews;
	List dice;
	List rollResults;
	List lockedFlags;
	
	/**
	 * Read at the last roll step; when it is set and a probability is stored, the final result is
	 * replaced by biased rolls.
	 */
	boolean rerollPending = false;
	int probability;
	int value1;
	int region1;
	int gestureRoll = 1;
	int lockEnabled = 0;
	int screenHeight = 0;

	Handler progressHandler = new Handler();
	Runnable progressTicker = new ProgressTicker(this);


	/**
	 * Static, so it survives the fragment being recreated; it counts the ProgressTicker ticks left
	 * before another roll is allowed.
	 */
	public static int countdown = 0;
	ProgressBar progressBar;
	public static int diceCount = 1;
	/**
	 * Lock-out length in ticks; loadSettings sets it to SECOND_FORBIDDEN times 50.
	 */
	public static int forbiddenTicks = 70;
	int rollStep = 0;
	Handler rollHandler = new Handler();
	Runnable rollTask = new RollTask(this);
	private SensorManager sensorManager;
	private Vibrator vibrator;
	private long lastShakeTime;
	private float lastX;
	private float lastY;
	private float lastZ;
	
	private void initServices(){
		sensorManager = (SensorManager) getActivity().getSystemService(
				Context.SENSOR_SERVICE);
		vibrator = (Vibrator) getActivity().getSystemService(Context.VIBRATOR_SERVICE);
	}

	void doRollStep() {

		// Locked dice keep their previous Die object, while unlocked ones get a fresh roll and
		// replace their entry in dice, so a lock holds whatever the last step showed.
		List d = new ArrayList();
		for (int i = 0; i < rollResults.size(); i++) {
			if ((Boolean) lockedFlags.get(i) == true) {
				d.add(dice.get(i));
			} else {
				Die die = new Die();
				die.roll();
				d.add(die);
				dice.set(i, die);
			}
		}
		DiceRoll roll = new DiceRoll();
		roll.setDice(d);
		rollStep++;

		showRoll(roll);

		// Steps 1 to 8 reschedule, so the animation shows nine frames about 35 ms apart before the
		// result is kept.
		if (rollStep < 9) {
			rollHandler.postDelayed(rollTask, 35);
		} else {
			// The biased reroll covers every die, locked or not, and targets value1.
			if (probability != 0 && rerollPending) {
				rerollPending = false;
				d = new ArrayList();
				for (int i = 0; i < rollResults.size(); i++) {
					Die die = new Die();
					die.rollBiased(probability, value1);
					d.add(die);
					dice.set(i, die);
				}
				roll = new DiceRoll();
				roll.setDice(d);
			}

			showRoll(roll);

			// Only the final roll of each throw reaches the history, which loadSettings later
			// reads to restore the screen.
			HistoryFragment.rollHistory.add(roll);

		}
	}

	void startRoll() {
		// Ignored while a lock-out is running.
		if (countdown <= 0) {
			soundPool.play(soundId, 1, 1, 0, 0, 1);

			// With SECOND_FORBIDDEN 2 this is 100 ticks, about 1.9 s at ProgressTicker's 19 ms
			// delay.
			countdown = forbiddenTicks;

			rollResults = new ArrayList();
			for (int i = 0; i < diceCount; i++) {
				// doRollStep reads only the size of this list, one die per entry.
				rollResults.add(new Integer(30));
			}
			Log.d("test", "dices size:" + rollResults.size());
			rollStep = 0;
			rollHandler.postDelayed(rollTask, 0);
			progressHandler.postDelayed(progressTicker, 0);
		}
	}

	public void onShake() {
		if (countdown <= 0) {
			startRoll();
			vibrator.vibrate(200);
		}
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		diceCount = Prefs
				.getInt(DiceActivity.getInstance(), Setting.KOSTEK);
		if (diceCount == 0) {
			diceCount = 1;
		}
		// A missing count reads as 0 and becomes 1; a count of n picks layoutIds[n-1].
		rootView = inflater.inflate(layoutIds[diceCount - 1], container, false);
		return rootView;
	}

	void showRoll(final DiceRoll roll) {
		for (int i = 0; i < roll.getDice().size(); i++) {
			int value = ((Die) roll.getDice().get(i)).getValue();
			// Mode 0 uses the value as an index into the seven-entry face table; mode 1 prints the
			// number over face 0.
			if (roll.getMode() == 0) {
				((ImageView) diceViews.get(i)).setImageResource(Die
						.getFaces()[value]);
			} else {
				((TextView) valueLabels.get(i)).setText(value + "");

				// Red faces get light text; white faces keep the label's own color.
				if (Die.color == DiceColor.RED) {
					((TextView) valueLabels.get(i)).setTextColor(0xffeeeeee);
				}
				((ImageView) diceViews.get(i)).setImageResource(Die.getFaces()[0]);
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (Prefs.getInt(DiceActivity.getInstance(),
				Setting.KEEP_ON) == 1) {
			getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);	
		} else {
			getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}
		
		// loadSettings runs before registering because it is what creates sensorManager.
		loadSettings();
		// sensorManager and vibrator are set together, and only in initServices, so the sensor is
		// registered only once vibration has been on, and onShake then always has a vibrator.
		if (sensorManager != null) {
			sensorManager.registerListener(this, SensorManager.SENSOR_ACCELEROMETER,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (sensorManager != null) {
			sensorManager.unregisterListener(this);
		}
	}

	@Override
	public void onAccuracyChanged(final int sensor, final int accuracy) {
		// Nothing
	}

	@Override
	public void onSensorChanged(int sensor, float[] values) {
		if (sensor == SensorManager.SENSOR_ACCELEROMETER) {

			long curTime = System.currentTimeMillis();
			// only allow one update every 100ms.
			if ((curTime - lastShakeTime) > 100) {
				long diffTime = (curTime - lastShakeTime);
				lastShakeTime = curTime;

				float x = values[SensorManager.DATA_X];
				float y = values[SensorManager.DATA_Y];
				float z = values[SensorManager.DATA_Z];

				// Compares the change in the summed axes to the elapsed time; a change of 25 over
				// 110 ms gives about 2273, above 2000, so it counts as a shake. The first event
				// after start has a huge diffTime and never triggers.
				float speed = Math.abs(x + y + z - lastX - lastY - lastZ)
						/ diffTime * 10000;
				if (speed > 2000) {
					onShake();
				}
				lastX = x;
				lastY = y;
				lastZ = z;
			}

		}
	}

	void loadSettings() {
		screenHeight = getActivity().getWindowManager().getDefaultDisplay()
				.getHeight();
		probability = Prefs.getInt(DiceActivity.getInstance(),
				Setting.PROBABILITY1);
		value1 = Prefs.getInt(DiceActivity.getInstance(),
				Setting.VALUE1);
		region1 = Prefs.getInt(DiceActivity.getInstance(),
				Setting.REGION1);
		gestureRoll = Prefs.getInt(DiceActivity.getInstance(),
				Setting.ROLL_BY_GESTURE);
		lockEnabled = Prefs.getInt(DiceActivity.getInstance(),
				Setting.LOCK_DICE);
		int showGestureHint = Prefs.getInt(DiceActivity.getInstance(),
				Setting.SHOW_GESTURE_HINT);

		diceCount = Prefs.getInt(DiceActivity.getInstance(),
				Setting.KOSTEK);
		if (diceCount == 0) {
			diceCount = 1;
		}

		int valueFrom = Prefs.getInt(DiceActivity.getInstance(),
				Setting.VALUE_FROM);
		int valueTo = Prefs.getInt(DiceActivity.getInstance(),
				Setting.VALUE_TO);
		// Applied only for a valid range such as 1..20; otherwise the static bounds keep their
		// previous values, even ones set on an earlier visit.
		if (valueFrom > 0 && valueTo > valueFrom) {
			Die.maxValue = valueTo;
			Die.minValue = valueFrom;
		}

		if (Prefs.getInt(DiceActivity.getInstance(),
				Setting.DICE_COLOR) == 0) {
			Die.color = DiceColor.WHITE;
		} else {
			Die.color = DiceColor.RED;
		}

		diceViews = new ArrayList();

		valueLabels = new ArrayList();
		lockViews = new ArrayList();
		lockedFlags = new ArrayList();

		// diceViews.get(i) matches slot i only while the ids found run contiguously from the
		// first.
		for (int i = 0; i < GameScreen.diceIds.length; i++) {
			if (rootView.findViewById(GameScreen.diceIds[i]) != null) {
				diceViews.add(rootView
						.findViewById(GameScreen.diceIds[i]));

				if (lockEnabled == 1) {
					((ImageView) diceViews.get(i))
							.setOnTouchListener(new ImageToggleListener(this, i));
				}
			}
		}

		for (int i = 0; i < GameScreen.valueIds.length; i++) {
			if (rootView.findViewById(GameScreen.valueIds[i]) != null) {
				valueLabels.add(rootView
						.findViewById(GameScreen.valueIds[i]));
			}
		}

		for (int i = 0; i < GameScreen.lockIds.length; i++) {
			if (rootView.findViewById(GameScreen.lockIds[i]) != null) {
				lockViews.add(rootView
						.findViewById(GameScreen.lockIds[i]));

				// One unlocked flag per lock view found; doRollStep reads these by die index.
				lockedFlags.add(false);

				((ImageView) lockViews.get(i)).setVisibility(View.GONE);
			}
		}
		Typeface font = Typeface.createFromAsset(DiceActivity.getInstance()
				.getAssets(), "SupermercadoOne.ttf");
		for (TextView t : (List<TextView>) valueLabels) {
			t.setTypeface(font, Typeface.BOLD);
		}

		progressBar = (ProgressBar) rootView
				.findViewById(R.id.progressBar);
		// Reset so that returning to this screen never inherits a running lock-out.
		countdown = 0;
		progressBar.setProgress(0);
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
			DiceActivity.getInstance().supportInvalidateOptionsMenu();
		} else {
			DiceActivity.getInstance().invalidateOptionsMenu();
		}
		int secondForbidden = Prefs.getInt(DiceActivity.getInstance(),
				Setting.SECOND_FORBIDDEN);
		Log.d("test", "secondForbidden: " + secondForbidden);
		forbiddenTicks = secondForbidden * 50;
		// A value of 0 means no lock-out: the countdown starts at 0 and the progress bar is
		// hidden.
		if (secondForbidden == 0) {
			progressBar.setVisibility(View.GONE);
		}

		DiceRoll roll;

		// An unset vibration setting is written as "1", which makes vibration and shake detection
		// the default.
		if (Prefs.getString(DiceActivity.getInstance(),
				Setting.VIBRATION).length() == 0) {
			Prefs.putString(DiceActivity.getInstance(),
					Setting.VIBRATION, "1");
		}
		if (Prefs.getInt(DiceActivity.getInstance(),
				Setting.VIBRATION) == 1) {
			initServices();			
		}

		// reuse the last roll from the history if it still fits the current settings
		if (HistoryFragment.rollHistory.size() > 0
				&& ((DiceRoll) HistoryFragment.rollHistory
						.get(HistoryFragment.rollHistory.size() - 1))
						.getDice().size() == diceCount) {

			// Any stored value outside the current bounds discards the whole roll; a 15 after the
			// range shrinks to 1..6 shows fresh dice 1..n instead.
			boolean changed = false;
			for (Die die : (List<Die>) ((DiceRoll) HistoryFragment.rollHistory.get(
					HistoryFragment.rollHistory.size() - 1)).getDice()) {
				if (die.getValue() > Die.maxValue
						|| die.getValue() < Die.minValue) {
					changed = true;
				}
			}

			if (changed) {
				roll = new DiceRoll();
				for (int i = 0; i < diceCount; i++) {
					Die die = new Die();
					die.setValue(i + 1);
					roll.getDice().add(die);
				}
			} else {
				roll = (DiceRoll) HistoryFragment.rollHistory
						.get(HistoryFragment.rollHistory.size() - 1);
			}
		} else {
			roll = new DiceRoll();
			for (int i = 0; i < diceCount; i++) {
				Die die = new Die();
				die.setValue(i + 1);
				roll.getDice().add(die);
			}
		}

		// Seeded with the roll shown, so a die locked before the first throw holds what it shows.
		dice = new ArrayList(roll.getDice());
		showRoll(roll);

		View gestureLayout =
				rootView.findViewById(R.id.gestureLayout);

		// Writing -1 makes the hint show only once; GestureListener also stops changing the
		// setting after that.
		if (showGestureHint == 1) {
			Prefs.putString(DiceActivity.getInstance(),
					Setting.SHOW_GESTURE_HINT, "-1");
			Button b = (Button) gestureLayout
					.findViewById(R.id.gestureButton);
			b.setOnClickListener(new HideOnClickListener(this, gestureLayout));
		} else {

			gestureLayout.setVisibility(View.GONE);
		}
		rootView.setOnTouchListener(new GestureRollListener(this));

		// The sound is set up here, so a roll is only possible after loadSettings has run; a
		// single stream lets a new throw sound replace an old one. The pool of the previous resume
		// is released first.
		if (soundPool != null) {
			soundPool.release();
		}
		soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
		soundId = soundPool.load(DiceActivity.getInstance(),
				R.raw.throw_dice, 1);
	}

	SoundPool soundPool;
	int soundId;
}
