/*
 * Each construction opens the private "appmanager_setting" preferences file and overwrites the
 * static preferences field, which other classes read directly.
 */
package app.core.settings;

import android.content.Context;
import android.content.SharedPreferences;

public class AppSettings {

    public static SharedPreferences preferences;
    public static AppSettings instance = null;

    public AppSettings(Context context) {
        preferences = context.getSharedPreferences("appmanager_setting", Context.MODE_PRIVATE);
    }

}
