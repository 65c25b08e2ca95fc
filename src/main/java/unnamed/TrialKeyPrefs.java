package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

class TrialKeyPrefs {
    private static final String TRIAL_KEY_PREF = "pref_soldebex_trial_key";

    public TrialKeyPrefs() {}

    public static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static String getTrialKey(Context context) {

        Context ctx = context;
        SharedPreferences prefs = getPreferences(ctx);
        return prefs.getString("pref_soldebex_trial_key", (String)null);
    }

    public static void saveTrialKey(Context context, String trialKey) {

        Context ctx = context;
        SharedPreferences prefs = getPreferences(ctx);

        String value = trialKey;
        SharedPreferences.Editor editor = prefs.edit();
        String key = "pref_soldebex_trial_key";

        String newValue = value;
        editor.putString(key, newValue);

        SharedPreferences.Editor pendingEditor = editor;
        pendingEditor.apply();
    }
}
