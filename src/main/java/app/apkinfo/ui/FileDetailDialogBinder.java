/*
 * Fills the file-detail dialog once its layout is shown. It stores the MessageDialog and the ten
 * label views on the shared FileInfoDialog. It then writes the name, path, size, date, an optional
 * path row and the MD5 and SHA-1 hashes. Finally it wires label9 and label10 to the copy-path and
 * open actions. Those listeners dismiss through the dialog field, so that field is assigned first.
 */
package app.apkinfo.ui;

import android.view.View;

import androidx.annotation.NonNull;

import com.garronex.filemanager.R;
import com.kongzue.dialogx.dialogs.MessageDialog;

import app.common.util.text.TextBuilder;
import app.filemanager.ui.FileUtils;
import app.ui.callback.DialogClickListener;

public final class FileDetailDialogBinder implements DialogClickListener {

    @NonNull
    public final FileInfoDialog owner;

    public FileDetailDialogBinder(@NonNull final FileInfoDialog fileInfoDialog) {
        this.owner = fileInfoDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View v) {
        @NonNull final FileInfoDialog state = this.owner;
        state.dialog = messageDialog;
        state.label1 = v.findViewById(R.id.label1);
        state.label2 = v.findViewById(R.id.label2);
        state.label3 = v.findViewById(R.id.label3);
        state.label4 = v.findViewById(R.id.label4);
        state.label5 = v.findViewById(R.id.label5);
        state.label6 = v.findViewById(R.id.label6);
        state.label7 = v.findViewById(R.id.label7);
        state.label8 = v.findViewById(R.id.label8);
        state.label9 = v.findViewById(R.id.label9);
        state.label10 = v.findViewById(R.id.label10);

        state.label1.setText(state.file.getName());

        TextBuilder.setPathText(state.file, state.label2);
        @NonNull final StringBuilder builder = new StringBuilder();
        // label3 gets the readable size and " (" from appendSizeText, and setFileSizeText then
        // adds the byte count closed by "字节)", so one label shows both forms.
        TextBuilder.appendSizeText(state.file.length(), builder, " (");
        TextBuilder.setFileSizeText(state.file, builder, "字节)", state.label3);
        TextBuilder.setFileDateText(state.file, null, state.label4);
        @NonNull final String path = state.path;
        // An empty path hides both label5 and label6, so the row disappears instead of showing a
        // blank value.
        if (path.isEmpty()) {
            state.label5.setVisibility(View.GONE);
            state.label6.setVisibility(  View.GONE);
        } else {
            state.label5.setVisibility(View.VISIBLE);
            state.label6.setVisibility(  View.VISIBLE);
            state.label6.setText(path);
        }

        // Both hashes are computed one after the other before this method returns, and each is
        // shown in upper case.
        @NonNull final String s = FileUtils.computeMd5(state.file, state.context);
        @NonNull final String upperCase = s.toUpperCase();
        state.label7.setText(upperCase);

        state.label8.setText(FileUtils.computeSha1(state.file, state.context).toUpperCase());
        state.label9.setOnClickListener(new PathMoveClickListener(state));
        state.label10.setOnClickListener(new PathCopyClickListener(state));
    }
}
