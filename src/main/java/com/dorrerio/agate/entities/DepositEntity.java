/*
 * Groups one page of deposit records, wrapped in the library's PageListEntity, with a separate
 * summary object for the amount in use.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class DepositEntity {

    /**
     * items and used are set independently: nothing here keeps the summary in step with the page
     * contents, and either may be null until set.
     */
    private PageListEntity<DepositItemEntity> items;
    private DepositUsedEntity used;

    public PageListEntity<DepositItemEntity> getItems() {
        return items;
    }

    public DepositUsedEntity getUsed() {
        return used;
    }

    public void setItems(PageListEntity<DepositItemEntity> items) {
        this.items = items;
    }

    public void setUsed(DepositUsedEntity used) {
        this.used = used;
    }
}
