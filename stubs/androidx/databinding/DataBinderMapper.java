/*
 * Stand-in for androidx.databinding's runtime (databinding-runtime, not served by any registry):
 * maps a layout to its binding class. A module's mapper names the mappers of the modules it uses
 * in collectMappers.
 */
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId);

    public abstract ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId);

    public abstract int getLayoutId(String tag);

    public List<DataBinderMapper> collectMappers() {
        return Collections.emptyList();
    }
}
