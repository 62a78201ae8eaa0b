/*
 * Items-menu version of range selection. It marks allItems from anchorIndex up to but not
 * including selectedIndex, then calls startSelection.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

/**
 * Here both bounds being 0, or an anchor of -1, means unset.
 */
public final class RangeSelectConfirmClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public RangeSelectConfirmClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        int i = a.anchorIndex;
        // Any negative anchor is rejected here. With anchor 0 and selectedIndex 0 the tip shows,
        // while anchor 0 and selectedIndex 3 marks items 0 to 2.
        if (i < 0 || (i == 0 && a.selectedIndex == 0)) {
            PopTip.show("区间选择需要选择两项以上");
        } else {
            for (; i < a.selectedIndex; i++) {
                a.allItems.get(i).hidden = true;
            }
            a.fileAdapter.startSelection();
            // The popup is dismissed only on success, so after the tip the menu stays open.
            a.popupWindow.dismiss();
        }
    }
}
