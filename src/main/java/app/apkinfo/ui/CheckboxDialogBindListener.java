/*
 * Binds the file type dialog's custom view once the message dialog has built it. It stores the
 * dialog, its eight checkboxes and the title and confirm views on the FileTypeDialog, checks the
 * boxes for types already in the selected list, and only then wires the listeners. Because wiring
 * comes after the pre-checking, the initial setChecked calls do not reach the owner's change
 * listener. The title view closes without a result, while the confirm view hands the selection
 * back through CheckboxConfirmListener.
 */
package app.apkinfo.ui;

import android.view.View;
import android.widget.CheckBox;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class CheckboxDialogBindListener implements DialogClickListener {
    public final FileTypeDialog owner;

    public CheckboxDialogBindListener(FileTypeDialog fileTypeDialog) {
        this.owner = fileTypeDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        FileTypeDialog fileTypeDialog = this.owner;
        // Stored first so the dismiss and confirm listeners wired below can close this dialog.
        fileTypeDialog.dialog = messageDialog;
        fileTypeDialog.checkBox1 = view.findViewById(R.id.filemanager_dialog_filetype_pdf);
        fileTypeDialog.checkBox2 = view.findViewById(R.id.filemanager_dialog_filetype_html);
        fileTypeDialog.checkBox3 = view.findViewById(R.id.filemanager_dialog_filetype_png);
        fileTypeDialog.checkBox4 = view.findViewById(R.id.filemanager_dialog_filetype_jpg);
        fileTypeDialog.checkBox5 = view.findViewById(R.id.filemanager_dialog_filetype_gif);
        fileTypeDialog.checkBox6 = view.findViewById(R.id.filemanager_dialog_filetype_psd);
        fileTypeDialog.checkBox7 = view.findViewById(R.id.filemanager_dialog_filetype_eps);
        fileTypeDialog.checkBox8 = view.findViewById(R.id.filemanager_dialog_filetype_ai);
        fileTypeDialog.titleView = view.findViewById(R.id.filetype_title);
        fileTypeDialog.messageView = view.findViewById(R.id.filetype_confirm);
        for (int i = 0; i < fileTypeDialog.selected.size(); i++) {
            // Each entry's count field holds a type code from 1 to 8; selectedType ends up with
            // the last entry's code, or keeps its old value when the list is empty.
            int type = fileTypeDialog.selected.get(i).count;
            fileTypeDialog.selectedType = type;
            CheckBox checkBox;
            if (type == 1) {
                checkBox = fileTypeDialog.checkBox1;
            } else if (type == 2) {
                checkBox = fileTypeDialog.checkBox2;
            } else if (type == 3) {
                checkBox = fileTypeDialog.checkBox3;
            } else if (type == 4) {
                checkBox = fileTypeDialog.checkBox4;
            } else if (type == 5) {
                checkBox = fileTypeDialog.checkBox5;
            } else if (type == 6) {
                checkBox = fileTypeDialog.checkBox6;
            } else if (type == 7) {
                checkBox = fileTypeDialog.checkBox7;
            } else if (type == 8) {
                checkBox = fileTypeDialog.checkBox8;
            } else {
                // Codes outside 1 to 8 match no checkbox and are skipped without stopping the
                // loop.
                continue;
            }
            // For example, a selected list holding codes 2 and 4 checks the html and jpg boxes.
            checkBox.setChecked(true);
        }
        fileTypeDialog.checkBox1.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox2.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox3.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox4.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox5.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox6.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox7.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.checkBox8.setOnCheckedChangeListener(fileTypeDialog);
        fileTypeDialog.titleView.setOnClickListener(new DismissCheckboxListener(fileTypeDialog));
        fileTypeDialog.messageView.setOnClickListener(new CheckboxConfirmListener(fileTypeDialog));
    }
}
