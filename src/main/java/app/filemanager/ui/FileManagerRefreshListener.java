/*
 * Answers a pull-to-refresh by waiting one second, reloading the current directory as a
 * non-history load and then hiding the spinner.
 */
package app.filemanager.ui;

import android.os.Handler;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.garronex.filemanager.FileManagerActivity;

public class FileManagerRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public final FileManagerActivity activity;

    public FileManagerRefreshListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        // A Handler built without a looper binds to the calling thread's looper, so the delayed
        // reload runs on the refresh callback's thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.restoreHistory = false;
                activity.loadDirectory(activity.currentDir);
                activity.refreshLayout.setRefreshing(false);
            }
        }, 1000);
    }
}
