/*
 * Binds a MessageDialog's custom view to a SoftFlagDialog. It stores the dialog, the radio group,
 * the four options, and the title and hint views in that object's fields, checks the option
 * matching its flag, and attaches a RadioCheckListener. Those fields are filled only once this
 * callback runs, so code reading them must run after it.
 */
package app.appdetail;

import android.view.View;
import android.widget.RadioGroup;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class ChoiceDialogBinder implements DialogClickListener {
    public final SoftFlagDialog state;

    public ChoiceDialogBinder(SoftFlagDialog state) {
        this.state = state;
    }

    @Override
    public final void onDialogClick(MessageDialog dialog, View v) {
        SoftFlagDialog flagDialog = this.state;
        flagDialog.messageDialog = dialog;
        flagDialog.flagGroup = v.findViewById(R.id.rg);
        flagDialog.radioOption1 = v.findViewById(R.id.rb_1);
        flagDialog.radioOption2 = v.findViewById(R.id.rb_2);
        flagDialog.radioOption3 = v.findViewById(R.id.rb_3);
        flagDialog.radioOption4 = v.findViewById(R.id.rb_4);
        flagDialog.titleView = v.findViewById(R.id.title);
        flagDialog.hintView = v.findViewById(R.id.tv_hint);
        // Flags 1 to 4 map to the four options in order, and any other value leaves none checked.
        // The preset is applied before the change listener is attached, so it does not fire that
        // listener.
        if (flagDialog.flag == 1) {
            flagDialog.radioOption1.setChecked(true);
        } else if (flagDialog.flag == 2) {
            flagDialog.radioOption2.setChecked(true);
        } else if (flagDialog.flag == 3) {
            flagDialog.radioOption3.setChecked(true);
        } else if (flagDialog.flag == 4) {
            flagDialog.radioOption4.setChecked(true);
        }
        flagDialog = this.state;
        RadioGroup group = flagDialog.flagGroup;
        RadioCheckListener listener = new RadioCheckListener(flagDialog);
        group.setOnCheckedChangeListener(listener);
        // The SoftFlagDialog itself receives clicks on confirm and cancel.
        v.findViewById(R.id.btnConfirm).setOnClickListener(flagDialog);
        v.findViewById(R.id.btnCancel).setOnClickListener(flagDialog);
    }
}
