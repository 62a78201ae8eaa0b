/*
 * Reacts to taps on file-list icons and to selection changes in the file adapter. onIconClick
 * dispatches on the item's index code. Directories are pushed onto the activity's history and
 * loaded, images open a pager and videos a player, while other codes go to FileUtils helpers.
 * onListUpdated rebuilds the selection from items whose hidden flag is set, switches the header
 * into selection mode and tints the action bar. Both methods read and write many activity fields
 * directly, so the activity's views must already be bound.
 */
package app.filemanager.ui;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import app.bookmark.clicks.FileAdapter;
import app.media.load.FileUtils;
import app.storage.file.SafDocument;
import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.filemanager.R;
import com.garronex.filemanager.VideoPlayActivity;
import filemanager.model.CheckedFlag;
import filemanager.model.CodeMessageBean;
import filemanager.model.KeyItemsBean;
import filemanager.model.ScanItem;
import app.common.util.text.TextBuilder;

import java.util.List;

public class FileManagerItemListener implements FileAdapter.OnItemActionListener {
    public final FileManagerActivity activity;

    public FileManagerItemListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIconClick(ScanItem item, int position, ImageView imageView) {
        // Taps that arrive while a load is in progress are dropped.
        if (activity.loading) {
            return;
        }
        if (item.index == 1) {
            activity.restoreHistory = false;
            CodeMessageBean message = new CodeMessageBean(position, item.info.file.getPath());
            // The tapped position and path, and the current scroll offset keyed by path, are
            // recorded before loading so the history can later return here. restoreHistory false
            // marks this as forward navigation.
            activity.pathHistory.add(message);
            activity.scrollPositions.put(item.info.file.getPath(), activity.fileList.computeVerticalScrollOffset());
            // On API 30 and up, opening androidDataPath before AppStartup.appsLoaded is true shows
            // openDataFileDialog and stops here. By then the history entry and scroll offset are
            // already recorded, but no load runs and no tab is added.
            if (Build.VERSION.SDK_INT >= 30
                    && TextUtils.equals(item.getPath(), activity.androidDataPath)) {
                activity.currentPath = item.getPath();
                if (!AppStartup.appsLoaded) {
                    activity.openDataFileDialog(new CheckedFlag(false));
                    return;
                }
            }
            activity.loadDirectory(item.info);
            activity.addPathTab(item.getName(), item.getPath(), item.info);
        } else if (item.index == 7) {
            FileUtils.installApk(activity, item.info);
        } else if (item.index == 6) {
            // names is rebuilt from every index-6 item in allItems order. target ends as the
            // position of the last path equal to the tapped one, or 0 if none matches. Example:
            // images A, B, C with B tapped give names [A, B, C] and target 1.
            activity.names.clear();
            int target = 0;
            for (ScanItem targetItem : activity.allItems) {
                if (targetItem.index == 6) {
                    activity.names.add(targetItem.getPath());
                    if (TextUtils.equals(targetItem.getPath(), item.getPath())) {
                        target = activity.names.size() - 1;
                    }
                }
            }
            Intent intent = new Intent(activity, ImagePagerActivity.class);
            intent.putExtra("image_index", target);
            // Posted sticky, so a subscriber that registers after the new activity starts still
            // receives names and allItems.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new KeyItemsBean(activity.names, activity.allItems));
            intent.putExtra("image_rootPath", activity.rootPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The shared-element name is the tapped image's path, taken from names at target.
            Bundle options = ActivityOptions.makeSceneTransitionAnimation(activity, imageView, activity.names.get(target)).toBundle();
            activity.startActivity(intent, options);
        } else if (item.index == 2) {
            FileUtils.openText(activity, item.info);
        } else if (item.index == 5) {
            FileUtils.openAudio(activity, item.info);
        } else if (item.index == 4) {
            Intent intent = new Intent(activity, VideoPlayActivity.class);
            SafDocument document = item.info.document;
            // A SAF document is passed by its URI string, otherwise the file path is used. The
            // item itself is handed over through the static sharedItem field.
            String path = document != null ? document.uri.toString() : item.getPath();
            intent.putExtra("path", path);
            VideoPlayActivity.sharedItem = item.info;
            intent.putExtra("name", item.getName());
            activity.startActivity(intent);
        } else {
            FileUtils.openAnyFile(activity, item.info);
        }
    }

    @Override
    public void onListUpdated(List<ScanItem> items) {
        // The selection is recomputed from scratch on every update.
        activity.selectedItems.clear();
        boolean flag = true;
        int count = 0;
        // anchorIndex gets the first selected index and selectedIndex the last; with only one
        // selected item, selectedIndex keeps its previous value. Example: hidden set at 2, 5 and 7
        // gives count 3, anchorIndex 2 and selectedIndex 7.
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).hidden) {
                count++;
                if (flag) {
                    activity.anchorIndex = i;
                    flag = false;
                } else {
                    activity.selectedIndex = i;
                }
                activity.selectedItems.add(items.get(i));
            }
        }
        if (activity.searchLayout.getVisibility() == View.GONE) {
            activity.cancelButton.setVisibility(View.VISIBLE);
        } else {
            activity.backButton.setVisibility(View.VISIBLE);
            activity.cancelButton.setVisibility(View.GONE);
        }
        // The enter animation is loaded and played only on the first update; later updates keep
        // the stored animation without replaying it.
        if (activity.hideAnimation == null) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.action_enter_from_bottom);
            activity.hideAnimation = animation;
            activity.actionPanel.startAnimation(activity.hideAnimation);
        }
        activity.actionPanel.setVisibility(View.VISIBLE);
        activity.titleView.setText("已选择" + count + "项");
        // Runs after the branch above, so the back button ends up hidden whichever branch ran.
        activity.backButton.setVisibility(View.GONE);
        // The grey tint is used when count is 0 and FileUtils.initialized is false, or when count
        // is above 0 and it is true. The other two combinations fall through to the primary tint.
        // Every path disables pull-to-refresh while selecting.
        if (count == 0) {
            activity.mLlCopy.setSelected(false);
            activity.mLlTransfer.setSelected(false);
            activity.mLlCompress.setSelected(false);
            activity.mLlDelete.setSelected(false);
            activity.mLlMove.setSelected(false);
            // This FileUtils is the class in this package, written in full because
            // app.media.load.FileUtils is imported under the same simple name.
            if (!app.filemanager.ui.FileUtils.initialized) {
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvCopy);
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvTransfer);
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvCompress);
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvDelete);
                activity.mTvMove.setTextColor(activity.getResources().getColor(R.color.navigation_menu_color));
                activity.refreshLayout.setEnabled(false);
                return;
            }
        } else {
            activity.mLlCopy.setSelected(true);
            activity.mLlTransfer.setSelected(true);
            activity.mLlCompress.setSelected(true);
            activity.mLlDelete.setSelected(true);
            activity.mLlMove.setSelected(true);
            if (app.filemanager.ui.FileUtils.initialized) {
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvCopy);
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvTransfer);
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvCompress);
                TextBuilder.setTint(activity, R.color.navigation_menu_color, activity.mIvDelete);
                activity.mTvMove.setTextColor(activity.getResources().getColor(R.color.navigation_menu_color));
                activity.refreshLayout.setEnabled(false);
                return;
            }
        }
        TextBuilder.setTint(activity, R.color.colorPrimary, activity.mIvCopy);
        TextBuilder.setTint(activity, R.color.colorPrimary, activity.mIvTransfer);
        TextBuilder.setTint(activity, R.color.colorPrimary, activity.mIvCompress);
        TextBuilder.setTint(activity, R.color.colorPrimary, activity.mIvDelete);
        activity.mTvMove.setTextColor(activity.getResources().getColor(R.color.colorPrimary));
        activity.refreshLayout.setEnabled(false);
    }
}
