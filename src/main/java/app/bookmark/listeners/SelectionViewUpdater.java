/*
 * Refreshes the bookmark activity's bottom action panel whenever the observed selection list
 * changes. It plays the enter animation the first time, makes the panel visible, then sets the
 * selected state and label colors of the delete, move and share controls. With any selection,
 * delete and move are enabled, and share is enabled only when no selected item has index 1; with
 * none, all three are disabled. Label colors are panel_icon_light or panel_icon_dark, picked by
 * FileUtils.initialized.
 */
package app.bookmark.listeners;

import android.view.View;
import android.view.animation.AnimationUtils;

import com.garronex.filemanager.activity.BookMarkActivity;

import java.util.List;

import androidx.lifecycle.Observer;
import app.filemanager.ui.FileUtils;
import app.common.util.text.TextBuilder;
import filemanager.model.ScanItem;
import com.garronex.appmanage.R;

public class SelectionViewUpdater implements Observer {


    @Override
    public void onChanged(Object value) {
        // The cast only checks for a List; elements are assumed to be ScanItem when index is read
        // below.
        List<ScanItem> selectedItems = (List<ScanItem>) value;

        // 1) 按需加载出入场动画（如果还没做过）
        if (activity.currentAnimation == null) {
            // The animation plays only while currentAnimation is null, and storing it here makes
            // later updates skip it.
            activity.currentAnimation = AnimationUtils.loadAnimation(
                    activity,
                    com.garronex.appmanage.R.anim.panel_enter_from_bottom
            );
            activity.binding.viewModel.headerLayout.startAnimation(activity.currentAnimation);
        }
        // 2) 显示底部操作条
        activity.binding.viewModel.headerLayout.setVisibility(View.VISIBLE);

        // An empty list keeps the panel visible but with its controls deselected, rather than
        // hiding it.
        if (selectedItems.size() != 0) {
            // —— 有选中项 —— 激活全选和移动按钮
            activity.binding.viewModel.deleteLayout.setSelected(true);
            activity.binding.viewModel.moveLayout.setSelected(true);

            // 3) 判断 topButton 状态
            boolean isTopItem = false;
            // Any selected item with index 1 sets isTopItem; the scan stops at the first one.
            for (int i = 0; i < selectedItems.size(); i++) {
                if (selectedItems.get(i).index == 1) {
                    isTopItem = true;
                    break;
                }
            }
            // editMode is true only when at least one index 1 item is selected.
            activity.viewModel.editMode.set(isTopItem);
            if (isTopItem) {
                // The two label branches pick opposite colors for the same FileUtils.initialized
                // value, so the label color follows isTopItem as well as the theme.
                activity.binding.viewModel.shareLayout.setSelected(false);
                // 匹配浅/深色
                if (FileUtils.initialized) {
                    // Trace: with FileUtils.initialized true and an index 1 item selected, share
                    // gets panel_icon_light, the color the empty branch gives every label, while
                    // delete and move get panel_icon_dark.
                    activity.binding.viewModel.shareLabel.setTextColor(
                            activity.getResources().getColor(R.color.panel_icon_light)
                    );
                } else {
                    activity.binding.viewModel.shareLabel.setTextColor(
                            activity.getResources().getColor(R.color.panel_icon_dark)
                    );
                }
            } else {
                // With no index 1 item, share is enabled and its label uses the same color as the
                // delete and move labels for the current theme.
                activity.binding.viewModel.shareLayout.setSelected(true);
                // 匹配浅/深色
                if (!FileUtils.initialized) {
                    activity.binding.viewModel.shareLabel.setTextColor(
                            activity.getResources().getColor(R.color.panel_icon_light)
                    );
                } else {
                    activity.binding.viewModel.shareLabel.setTextColor(
                            activity.getResources().getColor(R.color.panel_icon_dark)
                    );
                }
            }
            // 4) Delete 按钮文字
            if (!FileUtils.initialized) {
                TextBuilder.tintTextView(
                        activity,
                        R.color.panel_icon_light,
                        activity.binding.viewModel.deleteLabel
                );
                activity.binding.viewModel.moveLabel.setTextColor(
                        activity.getResources().getColor(R.color.panel_icon_light)
                );
            } else {
                TextBuilder.tintTextView(
                        activity,
                        R.color.panel_icon_dark,
                        activity.binding.viewModel.deleteLabel
                );
                activity.binding.viewModel.moveLabel.setTextColor(
                        activity.getResources().getColor(R.color.panel_icon_dark)
                );
            }
        } else {
            // —— 没有选中项 —— 禁用按钮，并回退到默认文字颜色
            activity.binding.viewModel.deleteLayout.setSelected(false);
            activity.binding.viewModel.shareLayout.setSelected(false);
            activity.binding.viewModel.moveLayout.setSelected(false);

            // 按主题回退文字颜色
            if (FileUtils.initialized) {
                TextBuilder.tintTextView(
                        activity,
                        R.color.panel_icon_light,
                        activity.binding.viewModel.deleteLabel
                );
                TextBuilder.tintTextView(
                        activity,
                        R.color.panel_icon_light,
                        activity.binding.viewModel.shareLabel
                );
                activity.binding.viewModel.moveLabel.setTextColor(
                        activity.getResources().getColor(R.color.panel_icon_light)
                );
            } else {
                TextBuilder.tintTextView(
                        activity,
                        R.color.panel_icon_dark,
                        activity.binding.viewModel.deleteLabel
                );
                TextBuilder.tintTextView(
                        activity,
                        R.color.panel_icon_dark,
                        activity.binding.viewModel.shareLabel
                );
                activity.binding.viewModel.moveLabel.setTextColor(
                        activity.getResources().getColor(R.color.panel_icon_dark)
                );
            }
        }
    }

    /**
     * Read for its binding, viewModel, resources and currentAnimation.
     */
    public final BookMarkActivity activity;

    public SelectionViewUpdater(BookMarkActivity bookmarkActivity) {
        this.activity = bookmarkActivity;
    }
}
