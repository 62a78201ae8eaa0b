/*
 * Abstract binding base that keeps a layout's LinearLayout container and the AppInfo it shows;
 * subclasses implement setAppInfo to store that info and schedule a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import app.info.AppInfo;

public abstract class ContainerBinding extends ViewDataBinding {
    public AppInfo mAppInfo;

    public final LinearLayout container;

    public ContainerBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout container) {
        super(_bindingComponent, _root, _localFieldCount);
        this.container = container;
    }

    public abstract void setAppInfo(AppInfo appInfo);

}
