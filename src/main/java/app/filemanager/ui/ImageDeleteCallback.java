/*
 * Reacts to deletion of the current pager image: removes its path, clamps the index, finishes the
 * activity when no images remain, and otherwise reloads the file details, title, page label and
 * size text of the new current image before giving the adapter the shortened list.
 */
package app.filemanager.ui;

import android.database.DataSetObserver;

import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.filemanager.R;

import app.bookmark.clicks.AppNameListAdapter;
import app.ui.callback.ResultCallback;
import app.ui.preview.ImagePreviewFragment;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;

import java.util.HashMap;

public class ImageDeleteCallback implements ResultCallback {

    private final ImagePagerActivity activity;

    public ImageDeleteCallback(ImagePagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(Object paramObject) {
        //如果当前页面不含内容则返回
        activity.imagePaths.remove(activity.imageIndex);
        // Clamp to the last index when the deleted image was the last one; e.g. three paths at
        // index 2 become two paths, so the index becomes 1.
        if (activity.imageIndex >= activity.imagePaths.size()) {
            activity.imageIndex = activity.imagePaths.size() - 1;
        }

        // Checked after clamping, so an empty list leaves the index at -1 only briefly before the
        // activity finishes.
        if (activity.imagePaths.isEmpty()) {
            activity.finish();
            return;
        }

        activity.rootImageInfos.clear();
        for (ScanItem scanItem : activity.imageInfos) {
            String path = scanItem.getPath();
            // This is an exact match on the new current path.
            if (path.equals(activity.imagePaths.get(activity.imageIndex))) {
                activity.rootImageInfos.add(scanItem);
            }
        }
        // Assumes at least one scan item matches the new current path.
        ScanItem rootItem = activity.rootImageInfos.get(0);
        activity.currentInfo = rootItem.info;
        //更改title和底部的内容
        activity.currentName = activity.currentInfo.getName();
        activity.sizeText = FileUtils.formatDate(activity.currentInfo.lastModified(), null);
        activity.sizeLabel = FileUtils.formatFileSize(activity.currentInfo.length());
        String label = activity.getString(R.string.menu_page_index, activity.imageIndex + 1, activity.imagePaths.size());
        activity.pageIndexView.setText(label);
        activity.titleView.setText(activity.currentName);
        HashMap<String, String> imageSizes = ImagePreviewFragment.imageSizes;
        // The count text is only rewritten when a size is cached for this path; otherwise it keeps
        // its previous value.
        if (imageSizes != null) {
            if (imageSizes.get(activity.imagePaths.get(activity.imageIndex)) != null) {
                String imSize = imageSizes.get(activity.imagePaths.get(activity.imageIndex));
                activity.countView.setText(activity.sizeText + "(" + activity.sizeLabel + " " + imSize + ")");
            }
        }
        // hand the new list to the adapter and notify its observers
        AppNameListAdapter adapter = activity.pagerAdapter;
        adapter.names = activity.imagePaths;
        adapter.notifyDataSetChanged();
    }
}
