/*
 * Pairs one VIP center summary with its list of task entries as a single object; both start null
 * until set.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class VipCenterCache {

    private VipCenterEntity info;
    private List<VipTaskEntity> datas;

    public List<VipTaskEntity> getDatas() {
        return datas;
    }

    public VipCenterEntity getInfo() {
        return info;
    }

    public void setDatas(List<VipTaskEntity> datas) {
        this.datas = datas;
    }

    public void setInfo(VipCenterEntity info) {
        this.info = info;
    }
}
