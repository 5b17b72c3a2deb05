/*
 * Wraps a list of recommended entries as one item; the constructor keeps the list reference it is
 * given.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class RecommendHolder {
    private List<RecommendEntity> recommends;

    public RecommendHolder(List<RecommendEntity> recommends) {
        this.recommends = recommends;
    }

    public List<RecommendEntity> getRecommends() {
        return recommends;
    }
}
