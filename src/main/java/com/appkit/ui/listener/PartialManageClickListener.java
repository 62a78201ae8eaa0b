/*
 * Opens the bottom sheet of bulk actions for the visible tab's list. Before showing it, it stores
 * in the activity the first and last checked positions of that list as rangeStart and rangeEnd,
 * then binds each row of the sheet to its listener and keeps the sheet in activity.menuDialog.
 */
package com.appkit.ui.listener;

import android.view.View;

import com.garronex.appmanage.R;
import com.garronex.appmanage.activity.MainActivity;
import com.kongzue.dialogx.dialogs.BottomDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

import java.util.List;

import app.bean.AppBean;
import app.ui.listener.FilterClickListener;
import app.ui.listener.RangeSelectClickListener;
import app.ui.listener.ShowPagerClickListener;
import app.ui.listener.SortClickListener;
import app.ui.listener.StorageExportClickListener;
import app.ui.listener.UninstallClickListener;

/**
 * 局部管理: the menu of the current list (select all, invert, range select, sort, export the
 * selected APKs, uninstall the selected user apps). The range runs from the first to the last
 * selected app of the current list.
 */
public final class PartialManageClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public PartialManageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Tab 0 uses the user app list; any other tab uses the system app list.
        List<AppBean> apps = activity.viewPager.getCurrentItem() == 0 ? activity.userSelectedApps : activity.systemSelectedApps;
        // Both bounds are reset so a range from an earlier opening never carries over.
        activity.rangeStart = -1;
        activity.rangeEnd = -1;
        for (int i = 0; i < apps.size(); i++) {
            if (apps.get(i).checked) {
                // The first checked index sets the start; each later checked index overwrites the
                // end, so the end is the last one. Checked at 2, 5 and 7 gives start 2 and end 7.
                if (activity.rangeStart == -1) activity.rangeStart = i;
                else activity.rangeEnd = i;
            }
        }
        // With fewer than two checked apps there is no range: one checked at 3 leaves end -1, so
        // start is cleared too, and none checked leaves both at -1.
        if (activity.rangeEnd == -1) activity.rangeStart = -1;
        activity.popupWindow.dismiss();
        // The rows are wired in onBind, once the sheet's layout is inflated; each listener is
        // given the activity, not the dialog.
        activity.menuDialog = BottomDialog.show(new OnBindView<BottomDialog>(R.layout.layout_partial_manage) {
            @Override
            public void onBind(BottomDialog dialog, View view) {
                view.findViewById(R.id.layout_select_all).setOnClickListener(new SortClickListener(activity));
                view.findViewById(R.id.layout_invert_select).setOnClickListener(new FilterClickListener(activity));
                view.findViewById(R.id.layout_range_select).setOnClickListener(new RangeSelectClickListener(activity));
                view.findViewById(R.id.layout_sort).setOnClickListener(new ShowPagerClickListener(activity));
                view.findViewById(R.id.layout_export).setOnClickListener(new StorageExportClickListener(activity));
                view.findViewById(R.id.layout_uninstall).setOnClickListener(new UninstallClickListener(activity));
            }
        });
    }
}
