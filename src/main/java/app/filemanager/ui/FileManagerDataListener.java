/*
 * Stores a delivered result list as the activity's filterList and reloads the current directory
 * with it.
 */
package app.filemanager.ui;

import com.garronex.filemanager.FileManagerActivity;

import java.util.List;

import app.ui.callback.ResultCallback;

public class FileManagerDataListener implements ResultCallback {
    public final FileManagerActivity activity;

    public FileManagerDataListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object result) {
        // Raw cast: a non-List result throws ClassCastException, and element types are not
        // checked.
        activity.filterList = (List) result;
        activity.loadDirectory(activity.currentDir);
    }
}
