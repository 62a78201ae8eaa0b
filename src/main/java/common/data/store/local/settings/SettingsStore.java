package common.data.store.local.settings;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Process-wide settings file (the theme). AppStartup opens it once; until then reads give the
 * default.
 */
public class SettingsStore {
    public static SharedPreferences preferences;

    public SettingsStore(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static int getInt(String key, int defValue) {
        return preferences == null ? defValue : preferences.getInt(key, defValue);
    }
}
