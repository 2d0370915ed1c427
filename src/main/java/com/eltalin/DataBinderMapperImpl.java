/*
 * Maps layouts, view tags and binding-variable ids for data binding in this module, and
 * collectDependencies passes two more mappers to the framework. Both layout lookups are created
 * empty, so this class yields no binding objects itself. Only the conversion from a BR id to its
 * name returns real values.
 */
package com.eltalin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // The lookup has no entries, so get returns its default 0 for every layoutId and the method
    // returns null here.
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if (view.getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] view, int layoutId) {
    // A null or empty array returns null before view[0] is read.
    if(view == null || view.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) <= 0) {
      return null;
    }
    if (view[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The map is empty, so any non-null tag also yields 0.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, such as 19 or -1.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Returns the base-adapters mapper and the tixpluslib mapper, so their layouts and ids are
    // resolved as well.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new jp.soltara.tixpluslib.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * The capacity of 19 matches ids 0 to 18 in BR. Each key here must equal the BR constant with
     * the same name.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(19);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "blur");
      sKeys.put(2, "footer");
      sKeys.put(3, "fullscreen");
      sKeys.put(4, "gatePass");
      sKeys.put(5, "headerCell");
      sKeys.put(6, "mainCell");
      sKeys.put(7, "maincell");
      sKeys.put(8, "navigationBar");
      sKeys.put(9, "newCollectionCell");
      sKeys.put(10, "qrCheck");
      sKeys.put(11, "smartTicketList");
      sKeys.put(12, "stampCheck");
      sKeys.put(13, "subCell");
      sKeys.put(14, "ticketCell");
      sKeys.put(15, "ticketPage");
      sKeys.put(16, "ticketSubCell");
      sKeys.put(17, "vaccineUnlock");
      sKeys.put(18, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);

  }
}
