/*
 * Remaps the shared-element transition when returning from the image pager, so the image animates
 * back into the matching list icon. It acts only when the activity has stored reenterState, and it
 * clears that state so later transitions use the default mapping.
 */
package app.filemanager.ui;

import android.app.SharedElementCallback;
import android.view.View;
import android.widget.ImageView;

import filemanager.model.ScanItem;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.R;

import java.util.List;
import java.util.Map;

public class FileManagerSharedElementCallback extends SharedElementCallback {
    public final FileManagerActivity activity;

    public FileManagerSharedElementCallback(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (activity.reenterState != null) {
            activity.searchInput.clearFocus();
            String clicked = activity.reenterState.getString("path", "");
            int position = 0;
            for (ScanItem item : activity.allItems) {
                // Substring match: the last item whose path contains the returned path supplies
                // count as the adapter position. With no match, position stays 0.
                if (item.getPath().indexOf(clicked) != -1) {
                    position = item.count;
                }
            }
            sharedElements.clear();
            names.clear();
            // If that row is not laid out, the maps stay empty and no shared element is animated.
            View view = activity.fileLayoutManager.findViewByPosition(position);
            if (view != null) {
                ImageView imageView = view.findViewById(R.id.file_list_item_icon);
                sharedElements.put(clicked, imageView);
            }
            activity.reenterState = null;
        }
    }
}
