// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): base of expandable items.
package com.chad.library.adapter.base.entity;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractExpandableItem<T> implements IExpandable<T> {
    // transient: models are read and written with Gson, which must not touch the tree state
    private transient boolean mExpanded;
    private transient List<T> mSubItems;

    @Override
    public boolean isExpanded() {
        return mExpanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }

    @Override
    public List<T> getSubItems() {
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        return mSubItems;
    }

    public T getSubItem(int position) {
        return getSubItems().get(position);
    }

    public void addSubItem(T subItem) {
        getSubItems().add(subItem);
    }
}
