/*
 * Abstract base that supplies items and views by position to a flow-style container, and
 * subclasses build each item view in getView. The array constructor copies the items into a new
 * ArrayList, while the list constructor keeps the given list. A null list counts as 0 items.
 */
package com.ralnonia.baselibrary.widget;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public abstract class FlowAdapter<T> {
    private List<T> mList;

    public FlowAdapter(List<T> mList) {
        this.mList = mList;
    }

    public FlowAdapter(T[] mList) {
        this.mList = new ArrayList<>(Arrays.asList(mList));
    }

    public T getItem(int position){
        return mList.get(position);
    }

    public int getCount(){
        return mList == null ? 0 : mList.size();
    }

    public abstract View getView(int position);

}
