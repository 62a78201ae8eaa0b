/*
 * Keeps a static list of activities. push appends each activity it is given, and finishAll calls
 * finish on every non-null entry and then empties the list.
 */
package app.core.activity;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack
{
    public static List<Activity> activities = new ArrayList<Activity>();


    public static ActivityStack instance = null;

    public static void push(Activity activity) {
        // The field is public and writable, so push rebuilds the list if it has been set to null.
        if (activities == null) {
            activities = new ArrayList<>();
        }
        activities.add(activity);
    }

    public static void finishAll()
    {
        final int length = activities.size();
        for (int count = 0; count < length; count++)
        {
            if (activities.get(count) != null)
                activities.get(count).finish();
        }
        activities.clear();
    }
}
