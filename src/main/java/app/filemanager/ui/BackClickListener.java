/*
 * Handles the back control. When the activity was opened with a non-empty initialPath, only this
 * activity closes; otherwise every non-null activity in the shared ActivityStack list is finished
 * and the list is emptied.
 */
package app.filemanager.ui;

import android.text.TextUtils;
import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import app.core.activity.ActivityStack;

public final class BackClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public BackClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        String str = a.initialPath;
        if (str != null && !TextUtils.equals(str, "")) {
            a.finish();
            return;
        }
        // Close every activity kept on the stack
        int size = ActivityStack.activities.size();
        // The loop bound is the size read once before it starts, and null slots are skipped rather
        // than finished.
        for (int i = 0; i < size; i++) {
            if (ActivityStack.activities.get(i) != null) {
                ActivityStack.activities.get(i).finish();
            }
        }
        // Clearing after the loop leaves the static list with no references to the activities just
        // finished.
        ActivityStack.activities.clear();
    }
}
