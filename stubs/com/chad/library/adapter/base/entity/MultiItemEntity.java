// Stand-in for BRVAH 2.x MultiItemEntity (library not served here): an item that tells BaseMultiItemQuickAdapter its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
