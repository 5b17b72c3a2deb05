/*
 * Holds one interaction record on a piece of content: the ContentBean it points at, a details
 * string, its own objectId, a time value, the acting UserEntity and an optional parent comment id.
 * It is a plain getter and setter holder with no logic.
 */
package com.dorrerio.agate.entities;

public class ContentInteractiveEntity {

    private ContentBean content;
    private String details;
    private long objectId;
    /**
     * Boxed Long, unlike the primitive ids, so it can hold null, which the primitive ids cannot.
     */
    private Long parentCommentId;
    private long time;
    private UserEntity user;

    public ContentBean getContent() {
        return content;
    }

    public String getDetails() {
        return details;
    }

    public long getObjectId() {
        return objectId;
    }

    public Long getParentCommentId() {
        return parentCommentId;
    }

    public long getTime() {
        return time;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setContent(ContentBean content) {
        this.content = content;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setParentCommentId(Long parentCommentId) {
        this.parentCommentId = parentCommentId;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Minimal reference to the content, holding only its id and title.
     */
    public static class ContentBean {

        private long objectId;
        private String title;

        public long getObjectId() {
            return objectId;
        }

        public String getTitle() {
            return title;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
