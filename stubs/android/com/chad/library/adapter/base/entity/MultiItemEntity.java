// Stand-in for BaseRecyclerViewAdapterHelper (com.github.CymChad:BaseRecyclerViewAdapterHelper), which no
// registry serves: the row-type interface, with only the member the app calls.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
