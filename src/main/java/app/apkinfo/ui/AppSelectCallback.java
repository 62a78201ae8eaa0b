/*
 * Stores the RelatedAppBean delivered to the result callback on the picker and stamps it with the
 * picker's sourceType as its position.
 */
package app.apkinfo.ui;

import com.garronex.filemanager.bean.RelatedAppBean;

import app.ui.callback.ResultCallback;

public class AppSelectCallback implements ResultCallback {
    public final RelatedAppPicker owner;

    public AppSelectCallback(RelatedAppPicker picker) {
        this.owner = picker;
    }

    @Override
    public void onResult(Object result) {
        owner.relatedApp = (RelatedAppBean) result;
        owner.relatedApp.setPosition(owner.sourceType);
    }
}
