/*
 * Flips the hidden flag of every entry in allItems, then calls fileAdapter.startSelection() and
 * closes the popup. MoreMenuClickListener binds it to the items menu's invert row.
 */
package app.filemanager.ui;

import android.view.View;

import com.garronex.filemanager.FileManagerActivity;

import filemanager.model.ScanItem;

import java.util.Iterator;

public final class InvertSelectClickListener2 implements View.OnClickListener {
    public final FileManagerActivity activity;

    public InvertSelectClickListener2(FileManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        FileManagerActivity a = activity;
        Iterator<ScanItem> it = a.allItems.iterator();
        while (it.hasNext()) {
            // XOR with true toggles the flag, so clicking twice restores the original flags.
            it.next().hidden ^= true;
        }
        a.fileAdapter.startSelection();
        a.popupWindow.dismiss();
    }
}
