/*
 * Wires the batch-rename dialog: given the MessageDialog and its content view, it stores the
 * dialog and every view into the shared FieldFocusHandler, then attaches listeners. The handler
 * itself is the touch listener for edit1 to edit3 and the focus listener for edit1 to edit4.
 * Separate listener objects, each wrapping the same handler, serve the two check boxes, the three
 * hint views, cancel and OK.
 */
package app.apkinfo.ui;

import android.view.View;

import com.kongzue.dialogx.dialogs.MessageDialog;

import app.ui.callback.DialogClickListener;

public final class RenameDialogBinder3 implements DialogClickListener {
    public final FieldFocusHandler owner;

    public RenameDialogBinder3(FieldFocusHandler fieldFocusHandler) {
        this.owner = fieldFocusHandler;
    }

    @Override
    public final void onDialogClick(MessageDialog messageDialog, View view) {
        FieldFocusHandler fieldFocusHandler = this.owner;
        // Stored first because the OK and cancel paths dismiss through handler.dialog.
        fieldFocusHandler.dialog = messageDialog;
        fieldFocusHandler.checkBox1 = view.findViewById(R.id.check_box1);
        fieldFocusHandler.edit1 = view.findViewById(R.id.edit1);
        fieldFocusHandler.underlineView1 = view.findViewById(R.id.underline_view1);
        fieldFocusHandler.edit2 = view.findViewById(R.id.edit2);
        fieldFocusHandler.underlineView2 = view.findViewById(R.id.underline_view2);
        fieldFocusHandler.checkBox2 = view.findViewById(R.id.check_box2);
        fieldFocusHandler.edit3 = view.findViewById(R.id.edit3);
        fieldFocusHandler.underlineView3 = view.findViewById(R.id.underline_view3);
        fieldFocusHandler.edit4 = view.findViewById(R.id.edit4);
        fieldFocusHandler.underlineView4 = view.findViewById(R.id.underline_view4);
        fieldFocusHandler.cancelButton = view.findViewById(R.id.cancel_button);
        fieldFocusHandler.okButton = view.findViewById(R.id.ok_button);
        fieldFocusHandler.hintView1 = view.findViewById(R.id.hint_view1);
        fieldFocusHandler.hintView2 = view.findViewById(R.id.hint_view2);
        fieldFocusHandler.hintView3 = view.findViewById(R.id.hint_view3);
        // The two check boxes get different listener classes. ModeToggleListener calls
        // toggleSecondCheckBox, and RenameConfirmListener later reads isChecked on both boxes to
        // choose the mode.
        fieldFocusHandler.checkBox1.setOnClickListener(new OptionRunSecondClickListener(fieldFocusHandler));
        fieldFocusHandler.checkBox2.setOnClickListener(new ModeToggleListener(fieldFocusHandler));
        // edit4 gets no touch listener here, only the focus listener below.
        fieldFocusHandler.edit1.setOnTouchListener(fieldFocusHandler);
        fieldFocusHandler.edit2.setOnTouchListener(fieldFocusHandler);
        fieldFocusHandler.edit3.setOnTouchListener(fieldFocusHandler);
        fieldFocusHandler.edit1.setOnFocusChangeListener(fieldFocusHandler);
        fieldFocusHandler.edit2.setOnFocusChangeListener(fieldFocusHandler);
        fieldFocusHandler.edit3.setOnFocusChangeListener(fieldFocusHandler);
        fieldFocusHandler.edit4.setOnFocusChangeListener(fieldFocusHandler);
        fieldFocusHandler.hintView1.setOnClickListener(new OptionRunClickListener(fieldFocusHandler));
        fieldFocusHandler.hintView2.setOnClickListener(new SmoothCheckBoxClickListener(fieldFocusHandler));
        fieldFocusHandler.hintView3.setOnClickListener(new OptionTriggerClickListener(fieldFocusHandler));
        fieldFocusHandler.cancelButton.setOnClickListener(new OptionDialogDismissClickListener(fieldFocusHandler));
        // RenameConfirmListener reads edit1 to edit4 and both check boxes, so all of them must be
        // found in this layout before OK can work.
        fieldFocusHandler.okButton.setOnClickListener(new RenameConfirmListener(fieldFocusHandler));
    }
}
