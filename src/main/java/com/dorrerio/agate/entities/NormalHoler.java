/*
 * Wraps a list of NormalDiscoverEntity items, storing and returning the same list reference it was
 * given, with no copy and no null check.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class NormalHoler {
    private List<NormalDiscoverEntity> normals;

    public NormalHoler(List<NormalDiscoverEntity> normals) {
        this.normals = normals;
    }

    public List<NormalDiscoverEntity> getNormals() {
        return normals;
    }

    public void setNormals(List<NormalDiscoverEntity> normals) {
        this.normals = normals;
    }
}
