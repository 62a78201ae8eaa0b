/*
 * Rebuilds the shared-element mapping when the activity is returned to from another screen. It
 * acts only while reenterExtras is set. It looks up the scanned item whose path equals the
 * returned "path" extra and maps that path to the item's image view, replacing every other
 * mapping. It then clears reenterExtras so the remapping happens once per return.
 */
package app.zenvano.ui.callback;

import android.app.SharedElementCallback;
import android.view.View;
import android.widget.ImageView;

import com.garronex.zenvano.activity.ZenvaNoActivity;
import com.garronex.appmanage.R;

import java.util.List;
import java.util.Map;

import filemanager.model.ScanItem;

/**
 * 共享元素映射回调
 */
public class SharedElementMapper extends android.app.SharedElementCallback {
    public final ZenvaNoActivity activity;

    public SharedElementMapper(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        if (activity.reenterExtras != null) {
            // Focus is cleared from the search field before the transition view is chosen.
            activity.binding.editSearch.clearFocus();
            String key = activity.reenterExtras.getString("path", "");

            int position = 0;
            // The first item whose path is the key wins. With no match, position 0 is used.
            for (ScanItem item : activity.allFiles) {
                if (key.equals(item.getPath())) {
                    // The item's count field, not its index in allFiles, is used as the layout
                    // position.
                    position = item.count;
                    break;
                }
            }
            // Both the names and the map are emptied, so only the single entry added below
            // survives. If that row is not laid out, nothing is shared at all.
            sharedElements.clear();
            names.clear();
            View v = activity.layoutManager.findViewByPosition(position);
            if (v != null) {
                sharedElements.put(key, (ImageView) v.findViewById(R.id.image));
            }
            activity.reenterExtras = null;
        }
    }
}
