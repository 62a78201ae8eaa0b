/*
 * Receives update messages from FileTopManager and re-posts each one to the activity's handler, so
 * the UI changes run on that handler's thread. The what code picks the action: 1 sets the keyword
 * text, 2 the selection text, 3 replaces the file list and switches between the empty and list
 * views, 4 sets the scanning flag, and 5 redraws the adapter. Any other code is ignored.
 */
package app.zenvano.ui.callback;

import android.view.View;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import java.util.List;

import filemanager.model.ScanItem;
import filemanager.pinned.daily.FileTopManager;

/**
 * UI回调处理器
 */
public class UiMessageHandler implements FileTopManager.UpdateListener {
    public final ZenvaNoActivity activity;

    public UiMessageHandler(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(int what, Object obj) {
        activity.handler.post(new Runnable() {
            @Override
            public void run() {
                // obj must match the cast for its case: a String for 1 and 2, a List of ScanItem
                // for 3, and a Boolean for 4. Code 5 ignores obj.
                switch (what) {
                    case 1:
                        activity.viewModel.keywordLiveData.set((String) obj);
                        break;

                    case 2:
                        activity.viewModel.selectionLiveData.set((String) obj);
                        break;

                    case 3:
                        // The received list becomes allFiles, is stored as viewModel.files, and is
                        // passed to the adapter. A null obj fails at the size check below.
                        activity.allFiles = (List<ScanItem>) obj;
                        // An empty list shows the empty view; a non-empty list restores the
                        // list view.
                        if (activity.allFiles.size() == 0) {
                            activity.binding.textEmpty.setVisibility(View.VISIBLE);
                            activity.binding.recyclerFiles.setVisibility(View.GONE);
                        } else {
                            activity.binding.textEmpty.setVisibility(View.GONE);
                            activity.binding.recyclerFiles.setVisibility(View.VISIBLE);
                        }
                        activity.viewModel.files = activity.allFiles;
                        activity.adapter.setItems(activity.viewModel.files);
                        // Every new list collapses the expanded state by setting it back to false.
                        activity.viewModel.expandedState.set(false);
                        break;

                    case 4:
                        activity.viewModel.scanning.set((boolean) obj);
                        break;

                    case 5:
                        activity.adapter.notifyDataSetChanged();
                        break;
                }
            }
        });
    }
}
