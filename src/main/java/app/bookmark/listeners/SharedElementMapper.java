/*
 * Maps the shared element for a return transition into the bookmark activity. When reenterExtras
 * is set, it finds the bookmark whose path equals the "path" extra, looks up the row view at that
 * item's count, and registers the row's thumb ImageView under the path. reenterExtras is cleared
 * afterwards, so later calls leave names and sharedElements unchanged.
 */
package app.bookmark.listeners;

import android.app.SharedElementCallback;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.garronex.filemanager.R;
import com.garronex.filemanager.activity.BookMarkActivity;

import java.util.List;
import java.util.Map;

import filemanager.model.ScanItem;

public class SharedElementMapper extends SharedElementCallback {
    @Override
    public void onMapSharedElements(List<String> names, Map<String, View> sharedElements) {
        // 只有在 reenterExtras 不为空时才执行
        if (activity.reenterExtras != null) {
            String targetPath = activity.reenterExtras.getString("path", "");
            // 在当前书签列表中根据路径找到对应的 item.count 作为位置标记
            int targetPosition = 0;
            // Exact path match, the first matching item wins; with no match the
            // position stays 0.
            for (ScanItem item : activity.bookMarks) {
                if (targetPath.equals(item.getPath())) {
                    // The layout position comes from item.count, not the loop index, so count must
                    // hold the row's adapter position.
                    targetPosition = item.count;
                    break;
                }
            }
            // 清空原有映射
            sharedElements.clear();
            names.clear();
            // 找到该位置的视图
            View view = activity.layoutManager.findViewByPosition(targetPosition);
            if (view != null) {
                // 缩略图的 ImageView
                ImageView thumb = view.findViewById(R.id.thumb);
                sharedElements.put(targetPath, thumb);
            }
            // 用完后清理 reenterExtras 防止二次使用
            activity.reenterExtras = null;
        }
    }

    public final BookMarkActivity activity;

    public SharedElementMapper(BookMarkActivity bookmarkActivity) {
        super();
        this.activity = bookmarkActivity;
    }
}
