package com.extra;

import android.app.Activity;

import java.util.List;

/**
 * Keeps the ids that MainActivity registers for the drawer version; nothing reads them yet.
 */
public class IdRegistry {
    public final Activity activity;
    public final List<Integer> ids;

    public IdRegistry(Activity activity, List<Integer> ids) {
        this.activity = activity;
        this.ids = ids;
    }
}
