/*
 * Data-binding mapper for three layouts, each with its own local constant and tag string.
 * getDataBinder looks up the local constant from the resource id, and for a tagged root view
 * checks the exact tag. A match returns FileMenuBinding, FileMenuBindingImpl or
 * FileItemBindingImpl, and a mismatch throws. collectMappers names two further mappers.
 * getLayoutId maps a tag string back to its resource id through CurrencyLayoutIdLookup.
 */
package com.garronex.zenvano;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.util.text.TextBuilder;
import app.filelist.binding.FileItemBindingImpl;
import app.filelist.binding.FileMenuBinding;
import com.garronex.appmanage.R;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants run from 1 to 3, because 0 is what the sparse array returns for an unknown id.
   */
  private static final int LAYOUT_ACTIVITYFILECURRENCY = 1;

  private static final int LAYOUT_LAYOUTBOTTOMVIEW = 2;

  private static final int LAYOUT_LAYOUTCURRENCYFILEITEM = 3;

  /**
   * Adding a layout means updating a constant, this array, a switch case and the tag map, and
   * keeping all the tag strings identical.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_file_currency, LAYOUT_ACTIVITYFILECURRENCY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_bottom_view, LAYOUT_LAYOUTBOTTOMVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_currency_file_item, LAYOUT_LAYOUTCURRENCYFILEITEM);
  }

  @Override
  public List<DataBinderMapper> collectMappers() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garronex.filemanager.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.layout_bottom_view looks up 2, picks the LAYOUT_LAYOUTBOTTOMVIEW case,
    // checks the tag "layout/layout_bottom_view_0" and returns a FileMenuBindingImpl.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // Any id missing from the array gives 0 and returns null without reading the tag.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYFILECURRENCY: {
          if("layout/activity_file_currency_0".equals(tag)) {
            // activity_file_currency and layout_bottom_view map to different classes,
            // FileMenuBinding and FileMenuBindingImpl.
            return new FileMenuBinding(component, view);
          }
          // Each case either returns or throws, so no case falls into the next.
          throw new IllegalArgumentException(TextBuilder.concat("The tag for activity_file_currency is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTBOTTOMVIEW: {
          if("layout/layout_bottom_view_0".equals(tag)) {
            return new app.filelist.binding.FileMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for layout_bottom_view is invalid. Received: ", tag));
        }
        case  LAYOUT_LAYOUTCURRENCYFILEITEM: {
          if("layout/layout_currency_file_item_0".equals(tag)) {
            return new FileItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for layout_currency_file_item is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // With no cases, a registered layout still returns null. Only a missing tag on the first
      // view throws.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without a map lookup.
    if (tag == null) {
      return 0;
    }
    // An unknown tag gives a null Integer, which becomes 0.
    Integer tmpVal = CurrencyLayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Its three entries mirror INTERNAL_LAYOUT_ID_LOOKUP and use the same tag strings that
   * getDataBinder checks.
   */
  public static class CurrencyLayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(3);

    static {
      layoutIdsByTag.put("layout/activity_file_currency_0", R.layout.activity_file_currency);
      layoutIdsByTag.put("layout/layout_bottom_view_0", R.layout.layout_bottom_view);
      layoutIdsByTag.put("layout/layout_currency_file_item_0", R.layout.layout_currency_file_item);
    }
  }
}
