/*
 * Builds and shows the items popup menu in the activity's single shared popupWindow, anchored
 * under searchLayout, then wires each row to its listener. Because setContentView replaces the
 * content on every click, the rows are freshly inflated and get new listener instances each time.
 * Their dismiss() calls close whichever menu was shown last.
 */
package app.filemanager.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.R;

public final class MoreMenuClickListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public MoreMenuClickListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        a.popupWindow.setContentView(LayoutInflater.from(a).inflate(R.layout.popup_items_menu, null));
        a.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        a.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        a.popupWindow.setFocusable(true);
        a.popupWindow.setTouchable(true);
        a.popupWindow.setOutsideTouchable(true);
        a.popupWindow.setBackgroundDrawable(null);
        // The fourth argument is a Gravity value; 5 equals Gravity.RIGHT, so the menu aligns with
        // the anchor's right edge.
        a.popupWindow.showAsDropDown(a.searchLayout, 0, 0, 5);
        a.popupWindow.getContentView().findViewById(R.id.items_select_all).setOnClickListener(new SelectAllClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.items_invert_select).setOnClickListener(new InvertSelectClickListener2(a));
        // Range selection here uses the confirm variant, which keeps the menu open when no range
        // is set.
        a.popupWindow.getContentView().findViewById(R.id.items_range_select).setOnClickListener(new RangeSelectConfirmClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.items_share).setOnClickListener(new ShareClickListener2(a));
        a.popupWindow.getContentView().findViewById(R.id.items_sort).setOnClickListener(new SortFieldClickListener(a));
    }
}
