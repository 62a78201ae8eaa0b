package app.media.load;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's preferences file "acme", shared by every screen (SplashActivity writes firstopen to
 * the same file).
 */
public class PrefsManager {
    public static PrefsManager instance;
    public final SharedPreferences preferences;

    public PrefsManager(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("acme", Context.MODE_PRIVATE);
    }

    public static synchronized PrefsManager getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsManager(context);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }
}
