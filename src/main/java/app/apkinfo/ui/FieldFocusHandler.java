/*
 * Runs the state of a dialog with two checkbox-gated groups of fields. checkBox1 enables edit1 and
 * edit2, and checkBox2 enables edit3. Each toggle method clears and unchecks the other group
 * first, so at most one group is active after a toggle. The touch handler re-applies the same
 * gating whenever a field is touched, and the focus handler recolours the underline of whichever
 * field gains or loses focus. Every listener method dereferences the view fields, so they must be
 * assigned before any of them runs.
 */
package app.apkinfo.ui;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import app.filemanager.ui.FileUtils;
import app.ui.callback.ResultCallback;
import filemanager.model.ScanItem;
import com.garronex.filemanager.R;
import com.garronex.filemanager.view.SmoothCheckBox;
import com.kongzue.dialogx.dialogs.MessageDialog;

import java.util.ArrayList;
import java.util.List;

public class FieldFocusHandler implements View.OnFocusChangeListener, View.OnTouchListener {

    public List<ScanItem> items = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    /**
     * Each editN pairs with underlineViewN for focus colouring. edit4 and underlineView4 appear
     * only in onFocusChange and are never gated by a checkbox.
     */
    public EditText edit1;
    public EditText edit2;
    public EditText edit3;
    public EditText edit4;
    public View underlineView1;
    public View underlineView2;
    public View underlineView3;
    public View underlineView4;
    /**
     * Each hint view is visible while its field is disabled and gone while the field is enabled.
     */
    public View hintView1;
    public View hintView2;
    public View hintView3;

    public SmoothCheckBox checkBox1;
    public SmoothCheckBox checkBox2;
    public TextView cancelButton;
    public TextView okButton;
    public Context context;
    public MessageDialog dialog;
    public ResultCallback dialogHolder;

    /**
     * The items argument replaces the field's initial empty list. The dialog binder receives this
     * handler, so it can reach the public view fields.
     */
    public FieldFocusHandler(Context context, List<ScanItem> items) {
        this.context = context;
        this.items = items;
        FileUtils.showCustomDialog(R.layout.dialog_rename, new RenameDialogBinder3(this));
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        View line;
        int color;
        // Both branches pick the same underline for a given field id and differ only in colour:
        // color_icon when focused, color_menu_text when not.
        if (hasFocus) {
            switch (view.getId()) {
                case R.id.edit1 /* 2131231143 */:
                    line = underlineView1;
                    break;
                case R.id.edit2 /* 2131231144 */:
                    line = underlineView2;
                    break;
                case R.id.edit3 /* 2131231149 */:
                    line = underlineView3;
                    break;
                case R.id.edit4 /* 2131231138 */:
                    line = underlineView4;
                    break;
                // An id outside the four fields returns before any underline is touched.
                default:
                    return;
            }
            color = R.color.color_icon;
        } else {
            switch (view.getId()) {
                case R.id.edit1 /* 2131231143 */:
                    line = underlineView1;
                    break;
                case R.id.edit2 /* 2131231144 */:
                    line = underlineView2;
                    break;
                case R.id.edit3 /* 2131231149 */:
                    line = underlineView3;
                    break;
                case R.id.edit4 /* 2131231138 */:
                    line = underlineView4;
                    break;
                default:
                    return;
            }
            color = R.color.color_menu_text;
        }
        // color holds a resource id, and getColor resolves it to the actual colour value.
        line.setBackgroundColor(this.context.getResources().getColor(color));
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // edit1 and edit2 both follow checkBox1, and edit3 follows checkBox2. Touching a field
        // whose box is unchecked makes it non-focusable and clears its focus, so no text can be
        // typed into it.
        switch (view.getId()) {
            case R.id.edit1 /* 2131231143 */:
                if (this.checkBox1.isChecked()) {
                    this.edit1.setFocusable(true);
                    this.edit1.setFocusableInTouchMode(true);
                    this.edit1.requestFocus();
                    this.hintView1.setVisibility(View.GONE);
                    break;
                } else {
                    this.edit1.setFocusable(false);
                    this.edit1.setFocusableInTouchMode(false);
                    this.edit1.clearFocus();
                    this.hintView1.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.edit2 /* 2131231144 */:
                if (this.checkBox1.isChecked()) {
                    this.edit2.setFocusable(true);
                    this.edit2.setFocusableInTouchMode(true);
                    this.edit2.requestFocus();
                    this.hintView2.setVisibility(View.GONE);
                    break;
                } else {
                    this.edit2.setFocusable(false);
                    this.edit2.setFocusableInTouchMode(false);
                    this.edit2.clearFocus();
                    this.hintView2.setVisibility(View.VISIBLE);
                    break;
                }
            case R.id.edit3 /* 2131231149 */:
                if (this.checkBox2.isChecked()) {
                    this.edit3.setFocusable(true);
                    this.edit3.setFocusableInTouchMode(true);
                    this.edit3.requestFocus();
                    this.hintView3.setVisibility(View.GONE);
                    break;
                } else {
                    this.edit3.setFocusable(false);
                    this.edit3.setFocusableInTouchMode(false);
                    this.edit3.clearFocus();
                    this.hintView3.setVisibility(View.VISIBLE);
                    break;
                }
        }
        // Returning false leaves the event unconsumed, so the EditText still receives the touch
        // after focusability has been set.
        return false;
    }

    /**
     * Flips checkBox1. Turning it on focuses edit1, hides both first-group hints and raises the
     * keyboard.
     */
    public void toggleFirstCheckBox() {
        // Turning off the second group first, with its text cleared, keeps the two groups from
        // being active together.
        if (this.checkBox2.isChecked()) {
            this.checkBox2.setChecked(false, true);
            this.edit3.setText("");
            this.hintView3.setVisibility(View.VISIBLE);
        }
        this.checkBox1.setChecked(!this.checkBox1.isChecked(), true);
        if (this.checkBox1.isChecked()) {
            this.edit1.setFocusable(true);
            this.edit1.setFocusableInTouchMode(true);
            this.edit1.requestFocus();
            this.hintView1.setVisibility(View.GONE);
            // hintView2 is hidden here even though only edit1 receives focus.
            this.hintView2.setVisibility(View.GONE);
            showKeyboard(this.edit1);
            return;
        }
        // The unchecked path disables edit1 only; edit2's focusability stays as onTouch last set
        // it.
        this.edit1.setFocusable(false);
        this.edit1.setFocusableInTouchMode(false);
        this.edit1.clearFocus();
        this.hintView1.setVisibility(View.VISIBLE);
        this.hintView2.setVisibility(View.VISIBLE);
    }

    /**
     * Mirror of toggleFirstCheckBox for checkBox2 and edit3. It wipes the text of both first-group
     * fields before enabling edit3.
     */
    public void toggleSecondCheckBox() {
        if (this.checkBox1.isChecked()) {
            this.checkBox1.setChecked(false, true);
            this.edit1.setText("");
            this.edit2.setText("");
            this.hintView1.setVisibility(View.VISIBLE);
            this.hintView2.setVisibility(View.VISIBLE);
        }
        this.checkBox2.setChecked(!this.checkBox2.isChecked(), true);
        if (this.checkBox2.isChecked()) {
            this.edit3.setFocusable(true);
            this.edit3.setFocusableInTouchMode(true);
            this.edit3.requestFocus();
            this.hintView3.setVisibility(View.GONE);
            showKeyboard(this.edit3);
            return;
        }
        this.edit3.setFocusable(false);
        this.edit3.setFocusableInTouchMode(false);
        this.edit3.clearFocus();
        this.hintView3.setVisibility(View.VISIBLE);
    }

    public void showKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) this.context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService can return null, and in that case the keyboard request is skipped.
        // Flags 0 asks for no special show behaviour.
        if (imm != null) {
            imm.showSoftInput(editText, 0);
        }
    }
}
