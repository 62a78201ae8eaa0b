/*
 * Result callback that stores a loaded file list on the file manager activity and then redraws its
 * list.
 */
package app.filemanager.ui;

import com.garronex.filemanager.FileManagerActivity;

import app.ui.callback.ResultCallback;

import java.util.List;

/**
 * Stores the loaded file list and refreshes the displayed list
 */
public class FileListCallback implements ResultCallback {
    private final FileManagerActivity activity;

    public FileListCallback(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object paramObject) {
        // Unchecked cast: a non-List result throws here before the refresh runs.
        this.activity.files = (List) paramObject;
        this.activity.refreshList(this.activity.displayedFiles);
    }
}
