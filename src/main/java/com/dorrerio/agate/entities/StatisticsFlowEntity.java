/*
 * Carries one point of flow statistics (a browse count, a person count and a timestamp) and
 * exposes it to chart code through StatisticsChartEntity. The month flag decides whether the x
 * label is built per month or per day from the same time value.
 */
package com.dorrerio.agate.entities;

import com.dorrerio.agate.uis.others.StatisticsChartEntity;
import com.dorrerio.agate.utils.TimeUtil;

public class StatisticsFlowEntity implements StatisticsChartEntity {

    private boolean month;
    private long browserNum;
    private long browserPerson;
    private long time;

    public long getBrowserNum() {
        return browserNum;
    }

    public long getBrowserPerson() {
        return browserPerson;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String getXValue() {
        // The label depends only on the month flag: true formats time with TimeUtil.getYmChart,
        // false with TimeUtil.getYmdChart, and the default false gives the day form.
        if (month) {
            return TimeUtil.getYmChart(time);
        } else {
            return TimeUtil.getYmdChart(time);
        }
    }

    @Override
    public float getYValue() {
        // Only browserNum is plotted. The long is widened to float, so counts above 16,777,216 may
        // be rounded to the nearest float.
        return browserNum;
    }

    public boolean isMonth() {
        return month;
    }

    public void setBrowserNum(long browserNum) {
        this.browserNum = browserNum;
    }

    public void setBrowserPerson(long browserPerson) {
        this.browserPerson = browserPerson;
    }

    public void setMonth(boolean month) {
        this.month = month;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
