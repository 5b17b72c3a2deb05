/*
 * One chart point: a text label for the x axis and a float value for the y axis.
 */
package com.dorrerio.agate.uis.others;

public interface StatisticsChartEntity {
    String getXValue();

    float getYValue();
}
