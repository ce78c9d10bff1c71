// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library): an item with sub-items that expand() inserts.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    int getLevel();
}
