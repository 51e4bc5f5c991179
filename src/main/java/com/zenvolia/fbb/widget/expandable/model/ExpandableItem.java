package com.zenvolia.fbb.widget.expandable.model;

import java.util.List;

/**
 * A group row of an expandable list, with the child rows shown under it when expanded.
 */
public interface ExpandableItem<C> {

    List<C> getChildList();

    /**
     * Whether the group starts expanded.
     */
    boolean isInitiallyExpanded();
}
