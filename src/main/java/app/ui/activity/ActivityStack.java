/*
 * Keeps a static, process-wide list of activities. push appends to it, creates the list again if
 * it is null, and accepts the same activity more than once.
 */
package app.ui.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    public static List<Activity> activities = new ArrayList<>();
    public static ActivityStack instance;

    public static void push(Activity activity){
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }


}
