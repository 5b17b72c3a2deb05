/*
 * One logistics tracking entry: a text content and a long time value.
 */
package com.dorrerio.agate.entities;

public class LogisticsItemEntity {
    private String content;
    private long time;

    public String getContent() {
        return content;
    }

    public long getTime() {
        return time;
    }
}
