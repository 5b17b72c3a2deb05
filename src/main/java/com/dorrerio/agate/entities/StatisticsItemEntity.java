package com.dorrerio.agate.entities;

import com.dorrerio.agate.uis.others.StatisticsChartEntity;

/**
 * A point of a statistics summary chart: its x label and value.
 */
public class StatisticsItemEntity implements StatisticsChartEntity {
    private String xValue;
    private float yValue;

    @Override
    public String getXValue() {
        return xValue;
    }

    @Override
    public float getYValue() {
        return yValue;
    }
}
