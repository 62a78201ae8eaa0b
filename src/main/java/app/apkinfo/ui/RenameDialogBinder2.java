/*
 * Prepares the rename dialog. It stores the dialog and its three views on the shared
 * SearchDialogState and takes the name, path and item to rename from the item list. It fills the
 * edit field with the name, selects the part to edit and shows the soft keyboard. Last, it wires
 * the text watcher and the cancel and confirm actions.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.Iterator;

import app.ui.callback.DialogClickListener;
import filemanager.model.ScanItem;

public final class RenameDialogBinder2 implements DialogClickListener {

    @NonNull
    public final SearchDialogState owner;

    public RenameDialogBinder2(@NonNull final SearchDialogState owner) {
        this.owner = owner;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View v) {
        @NonNull final SearchDialogState state = this.owner;
        state.dialog = messageDialog;
        state.searchEdit = v.findViewById(R.id.search_edit);
        state.hintView   = v.findViewById(R.id.search_label);
        state.clearView  = v.findViewById(R.id.search_clear);

        @NonNull Iterator<ScanItem> iterator = state.items.iterator();
        // Each pass overwrites these fields, so with several items the last one is the one
        // renamed; an empty list leaves them as they were.
        while (iterator.hasNext()) {
            @NonNull ScanItem item = iterator.next();
            state.nameFilter = item.getName();
            state.pathFilter = item.getPath();
            state.selectedItem = item;
        }
        @NonNull final EditText editText = state.searchEdit;
        editText.requestFocus();
        final InputMethodManager inputMethodManager = (InputMethodManager) state.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.showSoftInput(editText, 0);
        }
        @NonNull final String nameFilter2 = state.nameFilter;
        // Preselect the name without its extension.
        if (nameFilter2.contains(".")) {
            // Example: photo.jpg gives lastIndexOf 5 and selects "photo"; a name with no dot is
            // selected whole.
            int lastIndexOf = state.nameFilter.lastIndexOf(".");
            state.searchEdit.setText(state.nameFilter);
            state.searchEdit.setSelection(0, lastIndexOf);
        } else {
            state.searchEdit.setText(state.nameFilter);
            state.searchEdit.setSelection(0, state.nameFilter.length());
        }
        // The watcher is added after setText, so filling in the initial name does not trigger it.
        state.searchEdit.addTextChangedListener(new SearchTextWatcher2(state));
        state.hintView.setOnClickListener(new RenameCancelClickListener(state));
        state.clearView.setOnClickListener(new RenameConfirmClickListener(state));
    }
}
