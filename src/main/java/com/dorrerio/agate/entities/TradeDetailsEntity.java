/*
 * Holds a page of trade details: total element and page counts, a list of StatisticsTradeEntity
 * chart points and a list of NormalFlowEntity content rows. Both lists stay null until set.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class TradeDetailsEntity {
    /**
     * The counts are stored as given and are not checked against the size of content.
     */
    private int totalElements;
    private int totalPages;
    private List<StatisticsTradeEntity> statistics;
    private List<NormalFlowEntity> content;

    public List<NormalFlowEntity> getContent() {
        return content;
    }

    public List<StatisticsTradeEntity> getStatistics() {
        return statistics;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public void setContent(List<NormalFlowEntity> content) {
        this.content = content;
    }

    public void setStatistics(List<StatisticsTradeEntity> statistics) {
        this.statistics = statistics;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }
}
