package brilevio.lyrical.particle.bit.videostatus.CommonClass;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

/**
 * Static access to the "PrefData" preferences file. _sharedPreferences stays null until
 * sharedPreferences() runs, which SB_AppController.onCreate does at startup. The editor helpers
 * commit synchronously and return the used editor.
 */
public class SB_PreferenceManager {

	public static SharedPreferences _sharedPreferences;
	private Activity activity;

	public SB_PreferenceManager(Activity activity) {
		this.activity = activity;
	}

	public static SharedPreferences sharedPreferences() {
		// Depends on SB_AppController.context already being set; before that, getContext() returns
		// null.
		_sharedPreferences = SB_AppController.getContext().getSharedPreferences("PrefData", Context.MODE_PRIVATE);
		return _sharedPreferences;
	}

	public static Editor editorString(String key, String value) {
		Editor lEditor = _sharedPreferences.edit();
		lEditor.putString(key, value);
		lEditor.commit();
		return lEditor;
	}
	public static Editor editorBoolean(String key, boolean value) {
		Editor lEditor = _sharedPreferences.edit();
		lEditor.putBoolean(key, value);
		lEditor.commit();
		return lEditor;
	}

	public static void clearSharedPreferences()
	    {
	        Editor lEditor = _sharedPreferences.edit();
	        lEditor.clear();
			lEditor.commit();
			lEditor.apply();
	    }

	public static String getName() {
		// Reloads the preferences each call; returns a single space when no name is stored.
		return sharedPreferences().getString("name", " ");
	}

}
