/*
 * Maps layout resource ids to generated binding classes for two layouts, and gives the
 * data-binding runtime three further mappers to consult. A layout id is first turned into a small
 * local id through INTERNAL_LAYOUT_ID_LOOKUP. The view's tag is then checked against the expected
 * tag string before a binding is built. TagIdMap runs the reverse path, from tag string to layout
 * id.
 */
package com.garronex.appfile;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBinderMapper;
import app.apps.databinding.AppListBindingImpl;
import app.apps.databinding.ItemAppBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_ACTIVITYAPPFILE = 1;

    private static final int LAYOUT_LAYOUTAPPFILEITEM = 2;

    /**
     * SparseIntArray.get returns 0 for a missing key, so 0 means "not one of these layouts" and
     * the local ids start at 1.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_file, LAYOUT_ACTIVITYAPPFILE);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_appfile_item, LAYOUT_LAYOUTAPPFILEITEM);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // An unknown layout gives 0 and falls through to the null return, leaving it to another
        // mapper.
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case LAYOUT_ACTIVITYAPPFILE: {
                    // The tag must match exactly; a root carrying any other tag throws instead of
                    // getting the wrong binding class.
                    if ("layout/activity_app_file_0".equals(tag)) {
                        return new AppListBindingImpl(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_app_file is invalid. Received: " + tag);
                }
                case  LAYOUT_LAYOUTAPPFILEITEM: {
                    if ("layout/layout_appfile_item_0".equals(tag)) {
                        return new ItemAppBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for layout_appfile_item is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if(views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // For a known layout the first view must still have a tag, but no binding is built from
        // the array, so every path here returns null.
        if(localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null) {
            // 0 marks an unknown tag, the same value the lookup uses for a missing key.
            return 0;
        }
        Integer tmpVal = TagIdMap.tagIds.get(tag);
        return tmpVal == null ? 0 : tmpVal;
    }

    @Override
    public List<DataBinderMapper> collectMappers() {
        // Capacity 3 matches the three mappers added below.
        List<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.garronex.zenvano.DataBinderMapperImpl());
        result.add(new com.garronex.filemanager.DataBinderMapperImpl());
        return result;
    }

    public static class TagIdMap {
        /**
         * Keys are the exact tag strings that getDataBinder checks; values are the matching layout
         * resource ids.
         */
        public static final HashMap<String, Integer> tagIds = new HashMap<String, Integer>(2);

        static {
            tagIds.put("layout/activity_app_file_0", R.layout.activity_app_file);
            tagIds.put("layout/layout_appfile_item_0", R.layout.layout_appfile_item);
        }
    }
}
