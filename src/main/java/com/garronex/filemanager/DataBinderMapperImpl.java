/*
 * Maps this module's data-binding layouts to their binding classes. A layout resource id is first
 * turned into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then
 * checked against the expected tag string before the matching binding is built. getLayoutId works
 * the other way, from a tag string to a resource id through LayoutTagLookup. Layouts not
 * registered here get null from getDataBinder, and the mapper listed by collectMappers is offered
 * to be consulted as well.
 */
package com.garronex.filemanager;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.ui.databinding.BottomActionBinding;
import app.ui.databinding.FileOperationBinding;
import app.ui.databinding.SelectionDialogBinding;

import app.common.util.text.TextBuilder;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Local codes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can mean
     * that the layout is not one of these.
     */
    private static final int LAYOUT_ACTIVITYBOOKMARK = 1;

    private static final int LAYOUT_LAYOUTBOOKMARKBOTTOM = 2;

    private static final int LAYOUT_POPUPBOOKMARKMORE = 3;

    /**
     * Sized for the three layouts; the static block fills it once when the class loads.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);
    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_book_mark, LAYOUT_ACTIVITYBOOKMARK);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_book_mark_bottom, LAYOUT_LAYOUTBOOKMARKBOTTOM);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_book_mark_more, LAYOUT_POPUPBOOKMARKMORE);
    }

    @Override
    public List<DataBinderMapper> collectMappers() {
        // One further mapper, the library's base adapters, is returned so that it is consulted
        // alongside this one.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // Example: an unregistered layout id gives 0, fails the check below and falls through to
        // return null.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if(localizedLayoutId > 0) {
            // Each data-binding root carries a tag naming its layout. A view without one cannot be
            // matched, so this throws instead of returning null.
            final Object tag = view.getTag();
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch(localizedLayoutId) {
                case  LAYOUT_ACTIVITYBOOKMARK: {
                    // The tag must match exactly, including the _0 suffix. A view of this layout
                    // with any other tag is rejected, and the tag it carried goes into the
                    // message.
                    if("layout/activity_book_mark_0".equals(tag)) {
                        return new BottomActionBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextBuilder.concat("The tag for activity_book_mark is invalid. Received: ", tag));
                }
                case  LAYOUT_LAYOUTBOOKMARKBOTTOM: {
                    if("layout/layout_book_mark_bottom_0".equals(tag)) {
                        return new FileOperationBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextBuilder.concat("The tag for layout_book_mark_bottom is invalid. Received: ", tag));
                }
                case  LAYOUT_POPUPBOOKMARKMORE: {
                    if("layout/popup_book_mark_more_0".equals(tag)) {
                        return new SelectionDialogBinding(component, view);
                    }
                    throw new IllegalArgumentException(TextBuilder.concat("The tag for popup_book_mark_more is invalid. Received: ", tag));
                }
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // In the multi-view form, null or empty input and unregistered layouts give null, and a
        // missing tag on the first view throws. Every other case also returns null.
        if(views == null || views.length == 0) {
            return null;
        }
        if(INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
            return null;
        }
        if(views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse lookup for the tags checked above. A null or unknown tag yields 0, the same
        // no-layout value that SparseIntArray gives.
        if (tag == null) {
            return 0;
        }
        Integer tmpVal = DataBinderMapperImpl.LayoutTagLookup.layoutTagIds.get(tag);
        return tmpVal == null ? 0 : tmpVal.intValue();
    }

    public static class LayoutTagLookup {
        /**
         * Keys are the exact tag strings compared in getDataBinder and values are layout resource
         * ids, so this table and INTERNAL_LAYOUT_ID_LOOKUP must be kept in step when a layout is
         * added.
         */
        public static final HashMap<String, Integer> layoutTagIds = new HashMap<String, Integer>(3);

        static {
            layoutTagIds.put("layout/activity_book_mark_0", R.layout.activity_book_mark);
            layoutTagIds.put("layout/layout_book_mark_bottom_0", R.layout.layout_book_mark_bottom);
            layoutTagIds.put("layout/popup_book_mark_more_0", R.layout.popup_book_mark_more);
        }

    }
}
