/*
 * Handles taps on file rows. onIconClick routes an item by its numeric type to a folder view, the
 * installer, an image pager, a text or audio opener, video playback or a generic opener.
 * onListUpdated rebuilds the view model's selection from each item's hidden flag. Both methods
 * read and write shared view-model state: the file list, the image paths and the selection fields.
 */
package app.filemanager.ui2;

import android.app.ActivityOptions;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.ImagePagerActivity;
import com.garronex.filemanager.VideoPlayActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import app.bookmark.clicks.FileAdapter;
import filemanager.model.KeyItemsBean;
import filemanager.model.ScanItem;
import app.media.load.FileUtils;
import app.storage.file.SafDocument;

/**
 * 文件项点击事件回调
 */
public   class FileItemClickListener implements FileAdapter.OnItemActionListener {
    public final FileManagerViewModel viewModel;
    @Override
    public void onIconClick(ScanItem fileItem, int position, ImageView imageView) {
        // 按 type 分别打开：1 文件夹，7 安装包，6 图片，2 文本，5 音频，4 视频，其余按普通文件
        if (fileItem.index == 1) {
            Intent intent = new Intent(viewModel.context, FileManagerActivity.class);
            // The folder path and tab 1 are passed as extras. NEW_TASK lets the stored context
            // start the activity even when that context is not an activity.
            intent.putExtra("file_path",fileItem.getPath());
            intent.putExtra("init_tab",1);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewModel.context.startActivity(intent);
        } else if (fileItem.index == 7) {
            FileUtils.installApk(viewModel.context, fileItem.info);
        } else if(fileItem.index == 6) {
            int selectIndex = 0;
            viewModel.imagePaths.clear();
            // Each item is stamped with its list position in count before the list is handed to
            // the image pager.
            for (int i = 0; i < viewModel.fileList.size(); i++) {
                viewModel.fileList.get(i).count = i;
            }
            // selectIndex is a position among images only. For [folder, img A, text, img B],
            // tapping B gives imagePaths [A, B] and index 1.
            for (ScanItem fileItem1 : viewModel.fileList) {
                if (fileItem1.index == 6) {
                    viewModel.imagePaths.add(fileItem1.getPath());
                    if (TextUtils.equals(fileItem1.getPath(), fileItem.getPath())) {
                        selectIndex = viewModel.imagePaths.size() - 1;
                    }
                }
            }
            Intent intent = new Intent(viewModel.context, ImagePagerActivity.class);
            intent.putExtra("image_index", selectIndex);
            // Posted sticky, so the pager can still receive the path list and the file list after
            // it has started.
            EventBus.getDefault().postSticky(new KeyItemsBean(viewModel.imagePaths,viewModel.fileList));
            intent.putExtra("image_rootPath", viewModel.rootPath);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The tapped image's path serves as the shared-element transition name for the
            // thumbnail view.
            Bundle bundle = ActivityOptions.makeSceneTransitionAnimation(viewModel.activity, imageView,viewModel.imagePaths.get(selectIndex)).toBundle();
            viewModel.activity.startActivity(intent, bundle);
        } else if (fileItem.index == 2) {
            FileUtils.openText(viewModel.context, fileItem.info);
        } else if (fileItem.index == 5) {
            FileUtils.openAudio(viewModel.context, fileItem.info);
        } else if(fileItem.index == 4) {
            Intent intent = new Intent(viewModel.context, VideoPlayActivity.class);
            SafDocument document = fileItem.info.document;
            // A storage-framework document, when present, is passed by its URI string; otherwise
            // the plain path is passed. The item itself travels through the static sharedItem
            // field.
            intent.putExtra("path", document != null ? document.uri.toString() : fileItem.getPath());
            VideoPlayActivity.sharedItem = fileItem.info;
            intent.putExtra("name", fileItem.getName());
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            viewModel.context.startActivity(intent);
        } else {
            FileUtils.openAnyFile(viewModel.context, fileItem.info);
        }
    }

    @Override
    public void onListUpdated(List<ScanItem> list) {
        // Enters selection mode and rebuilds selectedItems from scratch. With hidden flags at 2, 5
        // and 7, this gives first 2, last 7 and the title 已选择3项. A lone selection leaves
        // lastSelectedIndex at its previous value.
        boolean first = true;
        int count = 0;
        viewModel.selectionMode.set(true);
        viewModel.selectedItems.clear();
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).hidden) {
                count++;
                if (first) {
                    viewModel.firstSelectedIndex = i;
                    first = false;
                } else {
                    viewModel.lastSelectedIndex = i;
                }
                viewModel.selectedItems.add(list.get(i));
            }
        }
        viewModel.title.set("已选择"+count+"项");
        // Observers receive the same list object that selectedItems holds.
        viewModel.selectedFilesLive.setValue(viewModel.selectedItems);
    }

    public FileItemClickListener(FileManagerViewModel fm) {
        viewModel = fm;
    }

}
