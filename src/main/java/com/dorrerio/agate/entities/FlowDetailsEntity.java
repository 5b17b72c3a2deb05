/*
 * Collects five lists of flow data; four of them, articles, dynamic, products and videos, share
 * the NormalFlowEntity element type, while statistics uses StatisticsFlowEntity, so code handling
 * them together must treat statistics apart.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class FlowDetailsEntity {

    private List<NormalFlowEntity> articles;
    private List<NormalFlowEntity> dynamic;
    private List<NormalFlowEntity> products;
    /**
     * Element type differs from the other four lists; each list is stored by reference and stays
     * null until its setter is called.
     */
    private List<StatisticsFlowEntity> statistics;
    private List<NormalFlowEntity> videos;

    public void setArticles(List<NormalFlowEntity> articles) {
        this.articles = articles;
    }

    public void setDynamic(List<NormalFlowEntity> dynamic) {
        this.dynamic = dynamic;
    }

    public void setProducts(List<NormalFlowEntity> products) {
        this.products = products;
    }

    public void setStatistics(List<StatisticsFlowEntity> statistics) {
        this.statistics = statistics;
    }

    public void setVideos(List<NormalFlowEntity> videos) {
        this.videos = videos;
    }

    public List<NormalFlowEntity> getArticles() {
        return articles;
    }

    public List<NormalFlowEntity> getDynamic() {
        return dynamic;
    }

    public List<NormalFlowEntity> getProducts() {
        return products;
    }

    public List<StatisticsFlowEntity> getStatistics() {
        return statistics;
    }

    public List<NormalFlowEntity> getVideos() {
        return videos;
    }

}
