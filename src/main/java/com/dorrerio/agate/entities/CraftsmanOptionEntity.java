/*
 * Groups a list of CraftsmanClassifyEntity and a list of CraftsmanPriceEntity. The getters return
 * the stored list references as they are, so both are null until set, and edits made through a
 * getter's result change this object's lists.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class CraftsmanOptionEntity {
    private List<CraftsmanClassifyEntity> normalClassfy;
    private List<CraftsmanPriceEntity> priceClassfy;

    public List<CraftsmanClassifyEntity> getNormalClassfy() {
        return normalClassfy;
    }

    public List<CraftsmanPriceEntity> getPriceClassfy() {
        return priceClassfy;
    }

    public void setNormalClassfy(List<CraftsmanClassifyEntity> normalClassfy) {
        this.normalClassfy = normalClassfy;
    }

    public void setPriceClassfy(List<CraftsmanPriceEntity> priceClassfy) {
        this.priceClassfy = priceClassfy;
    }
}
