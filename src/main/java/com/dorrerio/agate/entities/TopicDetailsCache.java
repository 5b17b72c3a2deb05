/*
 * Keeps a topic's details together with one page of its comments so both can be stored and
 * restored as one object. Each field stays null until its setter runs.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class TopicDetailsCache {
    private TopicDetailsEntity details;
    private PageListEntity<CommentEntity> comments;

    public PageListEntity<CommentEntity> getComments() {
        return comments;
    }

    public TopicDetailsEntity getDetails() {
        return details;
    }

    public void setComments(PageListEntity<CommentEntity> comments) {
        this.comments = comments;
    }

    public void setDetails(TopicDetailsEntity details) {
        this.details = details;
    }
}
