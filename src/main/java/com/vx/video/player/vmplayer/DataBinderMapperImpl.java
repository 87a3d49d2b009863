/*
 * Data-binding mapper that binds no layouts itself. Both getDataBinder overloads return null after
 * a tag check, so binding is left to the two mappers returned by collectDependencies.
 */
package com.vx.video.player.vmplayer;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * SparseIntArray.get returns 0 for a missing key, so the tag check throws only for layout ids
     * stored here with a positive value.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);
    public DataBinderMapperImpl() {
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && view.getTag() == null) {
            throw new java.lang.RuntimeException("view must have a tag");
        }
        return null;
    }
    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // The null and empty checks keep views[0] from being read on a missing or empty array.
        // Only the first view's tag is tested.
        if(views != null && views.length != 0 && INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new java.lang.RuntimeException("view must have a tag");
        }
        return null;
    }
    @Override
    public int getLayoutId(String key) {
        // Returns 0 for every key, since this mapper maps no layout names.
        return 0;
    }
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
    @Override
    public List<DataBinderMapper> collectDependencies() {
        // Capacity 2 matches the two mappers added, and they are returned in this order.
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        result.add(new com.drasavik.DataBinderMapperImpl());
        return result;
    }
}
