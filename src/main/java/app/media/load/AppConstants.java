package app.media.load;

import java.io.File;

/**
 * Log tag and the folder helper that builds the app's folders under external storage.
 */
public class AppConstants {
    public static final String TAG = "AppManage";

    /** The folder name under parent, made first when it doesn't exist. */
    public static File childFile(String parent, String name) {
        File file = new File(parent, name);
        if (!file.exists()) {
            file.mkdirs();
        }
        return file;
    }
}
