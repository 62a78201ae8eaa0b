/*
 * Updates the bottom operation panel whenever an observed Integer changes, and any non-zero value
 * counts as a selection. The first call loads and starts an enter-from-bottom animation and keeps
 * it in the activity. Every call makes the panel visible, sets the selected state of five action
 * layouts, and tints four icons and the rename label either dark or light.
 */
package app.zenvano.ui.callback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import androidx.lifecycle.Observer;
import app.filemanager.ui.FileUtils;
import app.common.util.text.TextBuilder;
import com.garronex.appmanage.R;

public class SelectionAnimator implements Observer {
    public final ZenvaNoActivity activity;
    public SelectionAnimator(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        // For example, 3 gives true and 0 gives false. A null value fails the unboxing cast.
        boolean isSelected = (int) data != 0;

        // currentAnimation acts as a flag: while it is non-null the enter animation is not
        // replayed, so it plays again only after something resets the field.
        if (activity.currentAnimation == null) {
            activity.currentAnimation = AnimationUtils.loadAnimation(activity, com.garronex.appmanage.R.anim.panel_enter_from_bottom);
            activity.binding.includeMenu.getRoot().startAnimation((Animation) activity.currentAnimation);
        }

        activity.binding.includeMenu.getRoot().setVisibility(View.VISIBLE);

        // 设置按钮选中状态
        activity.binding.includeMenu.layoutRename.setSelected(isSelected);
        activity.binding.includeMenu.layoutCopy.setSelected(isSelected);
        activity.binding.includeMenu.layoutMove.setSelected(isSelected);
        activity.binding.includeMenu.layoutDelete.setSelected(isSelected);
        activity.binding.includeMenu.layoutCompress.setSelected(isSelected);

        // 更新图标颜色
        if (isSelected == FileUtils.initialized) {
            TextBuilder.setTint(activity, R.color.panel_icon_dark, activity.binding.includeMenu.imageCopy);
            TextBuilder.setTint(activity, R.color.panel_icon_dark, activity.binding.includeMenu.imageMove);
            TextBuilder.setTint(activity, R.color.panel_icon_dark, activity.binding.includeMenu.imageDelete);
            TextBuilder.setTint(activity, R.color.panel_icon_dark, activity.binding.includeMenu.imageCompress);
            activity.binding.includeMenu.textRename.setTextColor(activity.getResources().getColor(R.color.panel_icon_dark));
        } else {
            TextBuilder.setTint(activity, R.color.panel_icon_light, activity.binding.includeMenu.imageCopy);
            TextBuilder.setTint(activity, R.color.panel_icon_light, activity.binding.includeMenu.imageMove);
            TextBuilder.setTint(activity, R.color.panel_icon_light, activity.binding.includeMenu.imageDelete);
            TextBuilder.setTint(activity, R.color.panel_icon_light, activity.binding.includeMenu.imageCompress);
            activity.binding.includeMenu.textRename.setTextColor(activity.getResources().getColor(R.color.panel_icon_light));
        }
    }
}
