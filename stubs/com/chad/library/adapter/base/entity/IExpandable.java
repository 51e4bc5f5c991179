// Stand-in for BRVAH 2.x IExpandable (library not served here): a row whose sub items BaseQuickAdapter.expand/collapse show and hide below it.
package com.chad.library.adapter.base.entity;

import java.util.List;

public interface IExpandable<T> {
    boolean isExpanded();

    void setExpanded(boolean expanded);

    List<T> getSubItems();

    /**
     * The row's depth (0 for a top row); the adapter does not read it.
     */
    int getLevel();
}
