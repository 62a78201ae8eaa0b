/*
 * Declares the binding for one list row, holding its label view and the AppInfo it shows; how
 * setAppInfo stores that entry is left to a subclass.
 */
package app.apps.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.apps.model.AppInfo;

public abstract class AppItemBinding extends ViewDataBinding {
    public final TextView textLabel;

    public AppInfo appInfo;
    
    public AppItemBinding(Object bindingComponent, View root2, int localFieldCount, TextView textLabel) {
        super(bindingComponent, root2, localFieldCount);
        this.textLabel = textLabel;
    }
    public abstract void setAppInfo(AppInfo appInfo);
}
