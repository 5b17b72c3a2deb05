/*
 * Wraps a list of CrowdfundingEntity so it can be passed around as one object. The constructor and
 * the setter store the given reference without copying it or checking it for null.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class CrowdfundingHoler {
    private List<CrowdfundingEntity> crowdfundings;

    public CrowdfundingHoler(List<CrowdfundingEntity> crowdfundings) {
        this.crowdfundings = crowdfundings;
    }

    public List<CrowdfundingEntity> getCrowdfundings() {
        return crowdfundings;
    }

    public void setCrowdfundings(List<CrowdfundingEntity> crowdfundings) {
        this.crowdfundings = crowdfundings;
    }
}
