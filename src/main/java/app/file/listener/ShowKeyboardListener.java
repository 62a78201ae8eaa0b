/*
 * Observer that, on each emission and whatever the Boolean value, focuses the activity's search
 * field and asks the input method to show the keyboard for it.
 */
package app.file.listener;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.garronex.appfile.activity.AppFileActivity;

import androidx.lifecycle.Observer;
public class ShowKeyboardListener implements Observer<Boolean> {
    public final AppFileActivity activity;
    @Override
    public void onChanged(Boolean event) {
        // Focus is requested first because showSoftInput acts on a view that has input focus.
        this.activity.binding.searchInput.requestFocus();

        InputMethodManager imm = (InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (imm != null) {
            imm.showSoftInput(this.activity.binding.searchInput, 0);
        }

    }

    public ShowKeyboardListener(AppFileActivity activity) {
        this.activity = activity;
    }
}
