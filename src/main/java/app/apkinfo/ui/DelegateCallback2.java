/*
 * Passes each result unchanged to the popup's callback field, read when onResult runs, not when
 * built.
 */
package app.apkinfo.ui;

import app.ui.callback.ResultCallback;

public class DelegateCallback2 implements ResultCallback {
    public final ApkActionPopup popup;

    public DelegateCallback2(ApkActionPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onResult(Object result) {
        popup.callback.onResult(result);
    }
}
