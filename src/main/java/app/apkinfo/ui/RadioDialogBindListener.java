/*
 * Binds the sort dialog's view: stores the message dialog, radio group, eleven options and the
 * title and confirm views on the SortDialog, checks the option matching the current mode, then
 * wires the listeners. The title closes without a result and the confirm view reports the mode.
 */
package app.apkinfo.ui;

import android.view.View;
import android.widget.RadioButton;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class RadioDialogBindListener implements DialogClickListener {
    public final SortDialog owner;

    public RadioDialogBindListener(SortDialog sortDialog) {
        this.owner = sortDialog;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        RadioButton radioButton;
        SortDialog sortDialog = this.owner;
        // Stored before the listeners so the dismiss and confirm listeners can close it.
        sortDialog.dialog = messageDialog;
        sortDialog.radioGroup = view.findViewById(R.id.sort_radio_group);
        sortDialog.option1 = view.findViewById(R.id.sort_bar_name);
        sortDialog.option2 = view.findViewById(R.id.sort_bar_size);
        sortDialog.option3 = view.findViewById(R.id.sort_bar_count);
        sortDialog.option4 = view.findViewById(R.id.sort_bar_read);
        sortDialog.option5 = view.findViewById(R.id.sort_bar_write);
        sortDialog.option6 = view.findViewById(R.id.sort_bar_change);
        sortDialog.option7 = view.findViewById(R.id.sort_bar_delete);
        sortDialog.option8 = view.findViewById(R.id.sort_media_add);
        sortDialog.option9 = view.findViewById(R.id.sort_media_delete);
        sortDialog.option10 = view.findViewById(R.id.sort_media_album);
        sortDialog.option11 = view.findViewById(R.id.sort_media_artist);
        sortDialog.titleView = view.findViewById(R.id.sort_title);
        sortDialog.messageView = view.findViewById(R.id.sort_confirm);
        // Modes 1 to 11 map to option1 to option11 in order; for example mode 3 checks the
        // sort_bar_count button and mode 8 the sort_media_add button.
        int i = sortDialog.mode;
        if (i == 1) {
            radioButton = sortDialog.option1;
        } else if (i == 2) {
            radioButton = sortDialog.option2;
        } else if (i == 3) {
            radioButton = sortDialog.option3;
        } else if (i == 4) {
            radioButton = sortDialog.option4;
        } else if (i == 5) {
            radioButton = sortDialog.option5;
        } else if (i == 6) {
            radioButton = sortDialog.option6;
        } else if (i == 7) {
            radioButton = sortDialog.option7;
        } else if (i == 8) {
            radioButton = sortDialog.option8;
        } else if (i == 9) {
            radioButton = sortDialog.option9;
        } else {
            radioButton = i == 10 ? sortDialog.option10 : i == 11 ? sortDialog.option11 : null;
        }
        // Unknown modes leave every option unchecked
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
        // Registered after the initial check, so FilterRadioListener sees only later changes made
        // by the user and not the preselected mode.
        sortDialog.radioGroup.setOnCheckedChangeListener(new FilterRadioListener(sortDialog));
        sortDialog.titleView.setOnClickListener(new DismissRadioListener(sortDialog));
        sortDialog.messageView.setOnClickListener(new RadioConfirmListener(sortDialog));
    }
}
