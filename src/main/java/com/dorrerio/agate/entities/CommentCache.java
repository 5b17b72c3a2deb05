/*
 * Bundles one CommentEntity as details with a PageListEntity page of CommentEntity items, both
 * held by reference; either stays null until its setter is called.
 */
package com.dorrerio.agate.entities;

import com.leo.afbaselibrary.nets.entities.PageListEntity;

public class CommentCache {
    private CommentEntity details;
    private PageListEntity<CommentEntity> commentEntityPageListEntity;

    public PageListEntity<CommentEntity> getCommentEntityPageListEntity() {
        return commentEntityPageListEntity;
    }

    public CommentEntity getDetails() {
        return details;
    }

    public void setCommentEntityPageListEntity(PageListEntity<CommentEntity> commentEntityPageListEntity) {
        this.commentEntityPageListEntity = commentEntityPageListEntity;
    }

    public void setDetails(CommentEntity details) {
        this.details = details;
    }
}
