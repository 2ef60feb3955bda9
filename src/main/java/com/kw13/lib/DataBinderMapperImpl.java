/*
 * Resolves layout resource ids and view tags to binding classes for two layouts, databind_ids and
 * db_grid_item_photo. INTERNAL_LAYOUT_ID_LOOKUP turns a layout resource id into a local index.
 * getDataBinder then checks that the view's tag matches the expected "layout/<name>_0" string
 * before creating the binding. getLayoutId and convertBrIdToString answer reverse lookups from the
 * two inner tables. collectDependencies adds the base adapters mapper alongside this one.
 */
package com.kw13.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.kw13.lib.databinding.DatabindIdsBindingImpl;
import com.kw13.lib.databinding.DbGridItemPhotoBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public static final int LAYOUT_DATABINDIDS = 1;

  public static final int LAYOUT_DBGRIDITEMPHOTO = 2;

  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for an unknown key, which lets 0
   * mean "not one of these layouts".
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.lib.R.layout.databind_ids, LAYOUT_DATABINDIDS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.kw13.lib.R.layout.db_grid_item_photo, LAYOUT_DBGRIDITEMPHOTO);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For a layout id not in the table, this yields 0, so the method falls through and returns
    // null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_DATABINDIDS: {
          // The tag must match exactly. A view inflated from a different layout or configuration
          // fails here with IllegalArgumentException rather than being bound wrongly.
          if ("layout/databind_ids_0".equals(tag)) {
            return new DatabindIdsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for databind_ids is invalid. Received: " + tag);
        }
        case  LAYOUT_DBGRIDITEMPHOTO: {
          if ("layout/db_grid_item_photo_0".equals(tag)) {
            return new DbGridItemPhotoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for db_grid_item_photo is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array yields null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and no binding is built for either known layout, so
      // this overload returns null after the tag check.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id missing from InnerBrLookup, and that null is passed
    // straight back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Holds seven entries, numbered 0 to 6, independent of the constants in BR.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "checked");
      sKeys.put(2, "decorator");
      sKeys.put(3, "itemData");
      sKeys.put(4, "navigationClickHandler");
      sKeys.put(5, "toolbarTitle");
      sKeys.put(6, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(2);

    static {
      // Each key repeats the tag that getDataBinder requires, mapped back to the layout resource
      // id.
      sKeys.put("layout/databind_ids_0", com.kw13.lib.R.layout.databind_ids);
      sKeys.put("layout/db_grid_item_photo_0", com.kw13.lib.R.layout.db_grid_item_photo);
    }
  }
}
