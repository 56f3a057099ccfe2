/*
 * Wraps one shared-preferences file behind static fields shared by all callers. The constructors
 * only fill those fields, and the getters create them lazily from the given context. Every value
 * is stored as a string under the Setting's name.
 */
package cz.zenvotix.dice;

import android.content.Context;
import android.content.SharedPreferences;

public class Prefs {
	private static SharedPreferences prefs;
	private static SharedPreferences.Editor editor;
	
	public Prefs(){
		prefs = DiceActivity.getInstance().getSharedPreferences("fio.preferences", Context.MODE_PRIVATE);
		editor = prefs.edit();
	}

	public Prefs(Context context) {
		if (context != null) {
			prefs = context.getSharedPreferences("fio.preferences", Context.MODE_PRIVATE);
			editor = prefs.edit();
		}
	}

	public static String getString(Context c, Setting setting) {
		if (prefs == null) {
			new Prefs(c);
		}

		return prefs.getString(setting.toString(), "");
	}

	public static void putString(Context c, Setting setting, String value) {
		prefs = c.getSharedPreferences("fio.preferences", Context.MODE_PRIVATE);
		editor = prefs.edit();
		editor.putString(setting.toString(), value);
		editor.commit();
	}

	/**
	 * Missing, empty or non-numeric values read as 0, so "1" gives 1 and an unset key gives 0.
	 */
	public static int getInt(Context c, Setting setting) {
		if (prefs == null) {
			new Prefs(c);
		}
		int ret = 0;
		try {
			String str = prefs.getString(setting.toString(), "");
			ret = Integer.parseInt(str);
		} catch (Exception e) {
		}
		return ret;
	}
}
