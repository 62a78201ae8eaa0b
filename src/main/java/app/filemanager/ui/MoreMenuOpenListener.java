/*
 * Builds and shows the plugin popup menu in the shared popupWindow, anchored under moreMenuButton.
 * Its rows are wired to selection, folder creation, the SortDialog and FileTypeDialog, bookmarks
 * and the hidden-file toggle. Like the items menu, it inflates fresh content on every click, so
 * each row gets new listener instances and the checkbox is rebuilt from preferences each time.
 */
package app.filemanager.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import com.garronex.filemanager.FileManagerActivity;
import com.garronex.filemanager.R;

import app.media.load.PrefsManager;

public final class MoreMenuOpenListener implements View.OnClickListener {
    public final FileManagerActivity activity;

    public MoreMenuOpenListener(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        a.popupWindow.setContentView(LayoutInflater.from(a).inflate(R.layout.popup_plugin_menu, null));
        a.popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        a.popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        a.popupWindow.setFocusable(true);
        a.popupWindow.setTouchable(true);
        a.popupWindow.setOutsideTouchable(true);
        a.popupWindow.setBackgroundDrawable(null);
        // Unlike the items menu, no gravity argument is passed, so the drop-down uses the default
        // alignment.
        a.popupWindow.showAsDropDown(a.moreMenuButton, 0, 0);
        a.popupWindow.getContentView().findViewById(R.id.select_all).setOnClickListener(new SelectAllClickListener2(a));
        a.popupWindow.getContentView().findViewById(R.id.invert_select).setOnClickListener(new InvertSelectClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.new_folder).setOnClickListener(new NewFolderClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.range_select).setOnClickListener(new RangeSelectClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.share).setOnClickListener(new ShareClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.sort).setOnClickListener(new SortClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.bookmark).setOnClickListener(new BookMarkClickListener(a));
        a.popupWindow.getContentView().findViewById(R.id.theme).setOnClickListener(new DevelopingClickListener(a));
        CheckBox checkBox = a.popupWindow.getContentView().findViewById(R.id.show_hide_file);
        // The checkbox starts from the stored isShowHideFile preference, false when never written.
        // setChecked runs before the change listener is attached, so restoring the state does not
        // fire ShowHideFileListener.
        checkBox.setChecked(PrefsManager.getInstance(a).getBoolean("isShowHideFile", false));
        // A tap anywhere on the group row flips the checkbox through ShowHideFileClickListener,
        // and that flip fires the listener set on the next line.
        a.popupWindow.getContentView().findViewById(R.id.show_hide_group).setOnClickListener(new ShowHideFileClickListener(a, checkBox));
        checkBox.setOnCheckedChangeListener(new ShowHideFileListener(a));
    }
}
