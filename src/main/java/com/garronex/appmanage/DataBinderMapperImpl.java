/*
 * Maps the activity_apk_setting layout to its binding class and lists the other modules' mappers
 * for the data-binding runtime. A layout resource id is first turned into a small local constant
 * through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then checks the root view's tag against the
 * expected tag string before it builds a SettingsBinding. getLayoutId goes the other way, from a
 * tag string to a resource id, through LayoutIdLookup. Ids or tags not registered here yield null
 * or 0.
 */
package com.garronex.appmanage;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.common.util.text.TextBuilder;
import app.databinding.SettingsBinding;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYAPKSETTING = 1;

  /**
   * SparseIntArray.get returns 0 for a missing key, and local constants start at 1, so 0 means the
   * layout is not handled here.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(1);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_apk_setting, LAYOUT_ACTIVITYAPKSETTING);
  }

  @Override
  public List<DataBinderMapper> collectMappers() {
    // The capacity of 5 matches the five mappers added below, and they are returned in this order.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(5);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.garronex.appanalysis.DataBinderMapperImpl());
    result.add(new com.garronex.appfile.DataBinderMapperImpl());
    result.add(new com.garronex.zenvano.DataBinderMapperImpl());
    result.add(new com.garronex.filemanager.DataBinderMapperImpl());
    return result;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For example, an unregistered layoutId looks up 0, fails this test and falls through to
    // return null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYAPKSETTING: {
          // Only this exact tag builds the binding. A registered layout whose root carries any
          // other tag throws instead of returning null.
          if("layout/activity_apk_setting_0".equals(tag)) {
            return new SettingsBinding(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for activity_apk_setting is invalid. Received: ", tag));
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // This switch has no cases, so even a registered layout returns null here. A first view
      // without a tag still throws above.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 without touching the map.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Each tag string here must match the one checked in getDataBinder.
   */
  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(1);

    static {
      layoutIdsByTag.put("layout/activity_apk_setting_0", R.layout.activity_apk_setting);
    }
  }
}
