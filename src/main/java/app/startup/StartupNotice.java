package app.startup;

import android.content.Context;

/**
 * Made once the user-app list starts loading on a launch; it keeps its context and threshold
 * (30), and nothing reads them yet.
 */
public class StartupNotice {
    public final Context context;
    public final int threshold;

    public StartupNotice(Context context, int threshold) {
        this.context = context;
        this.threshold = threshold;
    }
}
