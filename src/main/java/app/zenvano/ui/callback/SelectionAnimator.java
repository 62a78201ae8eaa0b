package app.zenvano.ui.callback;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import androidx.lifecycle.Observer;
import app.filemanager.ui.FileUtils;
import app.common.util.text.TextBuilder;

public class SelectionAnimator implements Observer {
    public final ZenvaNoActivity activity;
    public SelectionAnimator(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        // The payload must be an int. Any non-zero value counts as selected.
        boolean isSelected = (int) data != 0;

        // The animation is loaded and started only on the first event. Later events just keep the
        // bar visible.
        if (activity.currentAnimation == null) {
            activity.currentAnimation = AnimationUtils.loadAnimation(activity, com.garronex.appmanage.R.anim.panel_enter_from_bottom);
            activity.binding.panel.selectionBar.startAnimation((Animation) activity.currentAnimation);
        }

        activity.binding.panel.selectionBar.setVisibility(View.VISIBLE);

        // 设置按钮选中状态
        activity.binding.panel.btnFirst.setSelected(isSelected);
        activity.binding.panel.btnSecond.setSelected(isSelected);
        activity.binding.panel.btnThird.setSelected(isSelected);
        activity.binding.panel.btnFourth.setSelected(isSelected);
        activity.binding.panel.btnFifth.setSelected(isSelected);

        // 更新图标颜色
        if (isSelected == FileUtils.isBundled) {
            TextBuilder.setTint(activity, 2131034375, activity.binding.panel.iconA);
            TextBuilder.setTint(activity, 2131034375, activity.binding.panel.iconB);
            TextBuilder.setTint(activity, 2131034375, activity.binding.panel.iconC);
            TextBuilder.setTint(activity, 2131034375, activity.binding.panel.iconD);
            activity.binding.panel.label.setTextColor(activity.getResources().getColor(2131034375));
        } else {
            TextBuilder.setTint(activity, 2131034249, activity.binding.panel.iconA);
            TextBuilder.setTint(activity, 2131034249, activity.binding.panel.iconB);
            TextBuilder.setTint(activity, 2131034249, activity.binding.panel.iconC);
            TextBuilder.setTint(activity, 2131034249, activity.binding.panel.iconD);
            activity.binding.panel.label.setTextColor(activity.getResources().getColor(2131034249));
        }
    }
}
