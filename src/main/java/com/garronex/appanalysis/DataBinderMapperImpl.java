/*
 * Turns a layout resource id and a view into the matching binding object, and turns a root tag
 * back into its layout id. getDataBinder first maps the R.layout id to a local code from 1 to 4
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the view's tag against the "_0" tag string of
 * that layout and builds the binding, or throws if the tag is wrong. getLayoutId does the reverse
 * lookup through LayoutIdLookup, so the two tables must list the same four layouts with the same
 * tag strings.
 */
package com.garronex.appanalysis;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.HashMap;

import app.binding.ActionPanelBinding;
import app.binding.AppItemBinding;
import app.binding.PermissionDialogBinding;
import app.binding.TagSelectBinding;
import app.common.util.text.TextBuilder;
import com.garronex.filemanager.R;

/**
 * Binds the storage-analysis layouts: the screen, the per-app sheet, a list row and the mode popup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local codes start at 1 because SparseIntArray.get returns 0 for an absent key, so 0 has to
   * stay free to mean a layout this mapper does not handle.
   */
  private static final int LAYOUT_ACTIVITYAPPANALYSIS = 1;
  private static final int LAYOUT_DIALOGSTORAGECHART = 2;
  private static final int LAYOUT_ITEMAPPANALYSIS = 3;
  private static final int LAYOUT_POPUPANALYSISTAG = 4;

  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_app_analysis, LAYOUT_ACTIVITYAPPANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_storage_chart, LAYOUT_DIALOGSTORAGECHART);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.item_app_analysis, LAYOUT_ITEMAPPANALYSIS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_analysis_tag, LAYOUT_POPUPANALYSISTAG);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.item_app_analysis gives 3 and leads to AppItemBinding, while any
    // unlisted layout gives 0 and skips straight to the null return.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A view without a tag is an error here, not a null result, once the layout is known to be
      // one of the four.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYAPPANALYSIS: {
          // equals is called on the literal, so a tag that is not a String fails the match and its
          // value is put into the exception message.
          if ("layout/activity_app_analysis_0".equals(tag)) {
            return new ActionPanelBinding(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for activity_app_analysis is invalid. Received: ", tag));
        }
        case LAYOUT_DIALOGSTORAGECHART: {
          if ("layout/dialog_storage_chart_0".equals(tag)) {
            return new PermissionDialogBinding(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for dialog_storage_chart is invalid. Received: ", tag));
        }
        case LAYOUT_ITEMAPPANALYSIS: {
          if ("layout/item_app_analysis_0".equals(tag)) {
            return new AppItemBinding(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for item_app_analysis is invalid. Received: ", tag));
        }
        case LAYOUT_POPUPANALYSISTAG: {
          if ("layout/popup_analysis_tag_0".equals(tag)) {
            return new TagSelectBinding(component, view);
          }
          throw new IllegalArgumentException(TextBuilder.concat("The tag for popup_analysis_tag is invalid. Received: ", tag));
        }
      }
    }
    // Only layouts missing from INTERNAL_LAYOUT_ID_LOOKUP reach this return.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // None of these layouts is bound from several root views, so this overload always returns
    // null.
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag returns 0 before the HashMap lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = LayoutIdLookup.layoutIdsByTag.get(tag);
    // An unknown tag gives a null Integer, and the check turns it into 0 instead of failing on
    // unboxing.
    return tmpVal == null ? 0 : tmpVal;
  }

  public static class LayoutIdLookup {
    public static final HashMap<String, Integer> layoutIdsByTag = new HashMap<String, Integer>(4);

    static {
      layoutIdsByTag.put("layout/activity_app_analysis_0", R.layout.activity_app_analysis);
      layoutIdsByTag.put("layout/dialog_storage_chart_0", R.layout.dialog_storage_chart);
      layoutIdsByTag.put("layout/item_app_analysis_0", R.layout.item_app_analysis);
      layoutIdsByTag.put("layout/popup_analysis_tag_0", R.layout.popup_analysis_tag);
    }
  }
}
