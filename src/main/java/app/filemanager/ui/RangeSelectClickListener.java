/*
 * Sets hidden to true on the items between anchorIndex and selectedIndex, then calls
 * startSelection. If either index is -1, a tip is shown instead, and the popup closes in both
 * cases.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;
import com.kongzue.dialogx.dialogs.PopTip;

public final class RangeSelectClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public RangeSelectClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        int i = a.anchorIndex;
        if (i == -1 || a.selectedIndex == -1) {
            PopTip.show("区间选择需要选择两项以上");
        } else {
            // The end is exclusive: anchorIndex 2 and selectedIndex 5 mark items 2, 3 and 4.
            for (; i < a.selectedIndex; i++) {
                a.allItems.get(i).hidden = true;
            }
            a.fileAdapter.startSelection();
        }
        a.popupWindow.dismiss();
    }
}
