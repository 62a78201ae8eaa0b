/*
 * Keeps focus and the keyboard in step with an observed Boolean. true focuses the search field and
 * asks the input method to show the soft keyboard, and false calls the activity's hideSoftInput.
 */
package app.zenvano.ui.callback;

import android.view.inputmethod.InputMethodManager;

import com.garronex.zenvano.activity.ZenvaNoActivity;

import androidx.lifecycle.Observer;
/**
 * 搜索框焦点回调
 */
public class SearchFocusCallback implements Observer {
    public final ZenvaNoActivity activity;

    public SearchFocusCallback(ZenvaNoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChanged(Object data) {
        boolean hasFocus = (boolean) data;
        if (hasFocus) {
            activity.binding.editSearch.requestFocus();
            //弹出键盘
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(activity.INPUT_METHOD_SERVICE);
            // getSystemService may return null. In that case the field still gets focus, but no
            // keyboard is requested.
            if (imm != null)
                imm.showSoftInput(activity.binding.editSearch, 0);
        } else {
            activity.hideSoftInput();
        }
    }
}
