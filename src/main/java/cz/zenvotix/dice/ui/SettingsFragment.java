/*
 * Builds the settings screen from stored Prefs values and attaches one listener or watcher to each
 * control. Text watchers are added after the initial setText, so restoring a field does not save
 * it again. Checkbox listeners are added before setChecked, so restoring a checked box does fire
 * its listener. The fields are package-visible so listener classes such as ResetSettingsListener
 * can reach the controls. Stored zeros for the value range are replaced with 1 and 6 and written
 * back.
 */
package cz.zenvotix.dice.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import cz.zenvotix.dice.DiceActivity;
import cz.zenvotix.dice.Prefs;
import cz.zenvotix.dice.R;
import cz.zenvotix.dice.Setting;

public class SettingsFragment extends BaseFragment
{
  public static final String TAG = SettingsFragment.class.getName();

  View rootView;

  Spinner backgroundSpinner;
  Spinner diceCountSpinner;
  Spinner diceColorSpinner;
  Button backButton;
  Button resetButton;
  Button skullButton;
  EditText valueFromField;
  EditText valueToField;
  CheckBox vibrationCheck;
  CheckBox secondForbiddenCheck;
  CheckBox rollByGestureCheck;
  CheckBox lockDiceCheck;
  CheckBox keepOnCheck;
  LinearLayout secondForbiddenLayout;
  EditText secondForbiddenField;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
  {

    rootView = inflater.inflate( R.layout.fragment_settings, container, false );

    backgroundSpinner = (Spinner) rootView.findViewById( R.id.spinner1 );
    String p = Prefs.getString( DiceActivity.getInstance(), Setting.POZADI );
    // Default background entry: an empty string or unparsable text leaves it at 4.
    int pozadiId = 4;

    if ( p.length() > 0 )
    {
      try
      {
        pozadiId = Integer.parseInt( p );
      }
      catch ( Exception exception )
      {
      }
    }

    backgroundSpinner.setSelection( pozadiId );
    backgroundSpinner.setOnItemSelectedListener( new BackgroundSpinnerListener( this ) );

    diceCountSpinner = (Spinner) rootView.findViewById( R.id.spinner2 );
    int k = Prefs.getInt( DiceActivity.getInstance(), Setting.KOSTEK );
    // Setting.KOSTEK holds position + 1, as DiceCountSpinnerListener writes it, so 3 selects
    // position 2; a stored 0 stays at position 0.
    if ( k > 0 )
    {
      k--;
    }
    diceCountSpinner.setSelection( k );
    diceCountSpinner.setOnItemSelectedListener( new DiceCountSpinnerListener( this ) );

    diceColorSpinner = (Spinner) rootView.findViewById( R.id.spinner3 );
    int c = Prefs.getInt( DiceActivity.getInstance(), Setting.DICE_COLOR );
    // The colour position is stored unshifted, so it goes straight to setSelection.
    diceColorSpinner.setSelection( c );
    diceColorSpinner.setOnItemSelectedListener( new DiceColorSpinnerListener( this ) );

    valueFromField = (EditText) rootView.findViewById( R.id.valueFromEt );
    valueToField = (EditText) rootView.findViewById( R.id.valueToEt );

    p = "" + Prefs.getInt( DiceActivity.getInstance(), Setting.VALUE_FROM );
    // A stored 0 counts as unset. Prefs is written here by hand because ValueFromWatcher is not
    // attached until after this setText.
    if ( p.equals( "0" ) )
    {
      p = "1";
      valueFromField.setText( p );
      Prefs.putString( DiceActivity.getInstance(), Setting.VALUE_FROM, p );
    }
    else
    {
      valueFromField.setText( p );
    }

    valueFromField.addTextChangedListener( new ValueFromWatcher( this ) );

    p = "" + Prefs.getInt( DiceActivity.getInstance(), Setting.VALUE_TO );
    if ( p.equals( "0" ) )
    {
      // Same handling for the upper bound, defaulting to 6.
      p = "6";
      valueToField.setText( p );
      Prefs.putString( DiceActivity.getInstance(), Setting.VALUE_TO, p );
    }
    else
    {
      valueToField.setText( p );
    }
    valueToField.addTextChangedListener( new ValueToWatcher( this ) );

    vibrationCheck = (CheckBox) rootView.findViewById( R.id.vibrationChb );
    // The listener is attached before setChecked, so restoring a stored 1 also runs
    // VibrationListener when the box changes state.
    vibrationCheck.setOnCheckedChangeListener( new VibrationListener( this ) );
    int v = Prefs.getInt( DiceActivity.getInstance(), Setting.VIBRATION );
    // Only a stored 1 checks the box; any other value leaves the layout's initial state.
    if ( v == 1 )
    {
      vibrationCheck.setChecked( true );
    }

    rollByGestureCheck = (CheckBox) rootView.findViewById( R.id.rollByGestureChb );
    rollByGestureCheck.setOnCheckedChangeListener( new GestureListener( this ) );
    v = Prefs.getInt( DiceActivity.getInstance(), Setting.ROLL_BY_GESTURE );
    if ( v == 1 )
    {
      rollByGestureCheck.setChecked( true );
    }
    keepOnCheck = (CheckBox) rootView.findViewById( R.id.keepOnChb );
    keepOnCheck.setOnCheckedChangeListener( new KeepOnListener( this ) );
    v = Prefs.getInt( DiceActivity.getInstance(), Setting.KEEP_ON );
    if ( v == 1 )
    {
      keepOnCheck.setChecked( true );
    }

    lockDiceCheck = (CheckBox) rootView.findViewById( R.id.lockDiceChb );
    lockDiceCheck.setOnCheckedChangeListener( new LockListener( this ) );
    v = Prefs.getInt( DiceActivity.getInstance(), Setting.LOCK_DICE );
    if ( v == 1 )
    {
      lockDiceCheck.setChecked( true );
    }

    secondForbiddenCheck = (CheckBox) rootView.findViewById( R.id.secondForbiddenChb );
    secondForbiddenLayout = (LinearLayout) rootView.findViewById( R.id.secondForbiddenLl );
    secondForbiddenField = (EditText) rootView.findViewById( R.id.secondForbiddenEt );
    // The field watcher is attached before the checkbox listener, so the text that listener writes
    // gets stored.
    secondForbiddenField.addTextChangedListener( new SecondForbiddenWatcher( this ) );
    secondForbiddenCheck.setOnCheckedChangeListener( new SecondForbiddenCheckListener( this ) );

    v = Prefs.getInt( DiceActivity.getInstance(), Setting.SECOND_FORBIDDEN );
    if ( v > 0 )
    {
      // If the box was unchecked, checking it makes SecondForbiddenCheckListener write "5" into
      // the field. The next line then overwrites it with the stored number, which the watcher
      // saves again, so with v = 3 the field and Prefs end at "3".
      secondForbiddenCheck.setChecked( true );
      secondForbiddenField.setText( "" + v );
      secondForbiddenLayout.setVisibility( View.VISIBLE );
    }

    skullButton = (Button) rootView.findViewById( R.id.buttonSkull );

    skullButton.setOnClickListener( new SkullButtonListener( this ) );

    backButton = (Button) rootView.findViewById( R.id.backbutton );
    backButton.setOnClickListener( new BackButtonListener( this ) );

    resetButton = (Button) rootView.findViewById( R.id.button );
    resetButton.setOnClickListener( new ResetSettingsListener( this ) );

    return rootView;
  }

}
