/*
 * Sets the hidden flag to true on every entry in allItems, then calls fileAdapter.startSelection()
 * and closes the popup. MoreMenuOpenListener binds it to the plugin menu's select_all row.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import filemanager.model.ScanItem;

import java.util.Iterator;

public final class SelectAllClickListener2 implements View.OnClickListener {
    public final FileManagerActivity activity;

    public SelectAllClickListener2(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        Iterator<ScanItem> it = a.allItems.iterator();
        while (it.hasNext()) {
            // Assigning rather than toggling means a repeated click leaves the flags unchanged.
            it.next().hidden = true;
        }
        a.fileAdapter.startSelection();
        a.popupWindow.dismiss();
    }
}
