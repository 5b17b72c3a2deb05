/*
 * Holds two long counters, browser and visitor, plus a list of StatisticsItemEntity entries; the
 * counts are stored as given and are not derived from the list.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class FlowStaisticsEntity {

    private long browser;
    private long visitor;
    private List<StatisticsItemEntity> statistics;

    public long getBrowser() {
        return browser;
    }

    public long getVisitor() {
        return visitor;
    }

    public List<StatisticsItemEntity> getStatistics() {
        return statistics;
    }

    public void setBrowser(long browser) {
        this.browser = browser;
    }

    public void setVisitor(long visitor) {
        this.visitor = visitor;
    }

    public void setStatistics(List<StatisticsItemEntity> statistics) {
        this.statistics = statistics;
    }
}
