/*
 * Builds the export progress dialog: takes the custom view from an OnBindView before any dialog
 * exists, looks up its title, count, progress, extra and cancel views into public fields, then
 * shows a message dialog carrying that view.
 */
package com.appkit.util.common;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.garronex.appmanage.R;
import com.kongzue.dialogx.dialogs.MessageDialog;
import com.kongzue.dialogx.interfaces.OnBindView;

/**
 * The export progress dialog, shown as soon as it is made; its views are ready at once.
 */
public class ExportProgressDialog {
    public MessageDialog dialog;
    public TextView titleView;
    public TextView countView;
    public ProgressBar progressBar;
    public TextView progressText;
    public TextView extraView;
    public TextView cancelButton;

    public ExportProgressDialog() {
        // onBind is empty because the views are looked up once in the constructor rather than on
        // each bind.
        OnBindView<MessageDialog> content = new OnBindView<MessageDialog>(R.layout.dialog_export_progress) {
            @Override
            public void onBind(MessageDialog dialog, View v) {
            }
        };
        View v = content.getCustomView();
        titleView = v.findViewById(R.id.export_title);
        countView = v.findViewById(R.id.export_count);
        progressBar = v.findViewById(R.id.export_progress);
        progressText = v.findViewById(R.id.export_progress_text);
        extraView = v.findViewById(R.id.export_extra);
        cancelButton = v.findViewById(R.id.export_cancel);
        // The title and message are empty; the custom view supplies all the content.
        dialog = MessageDialog.show("", "").setCustomView(content);
    }
}
