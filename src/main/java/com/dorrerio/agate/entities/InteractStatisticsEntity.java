/*
 * Holds one page of interaction statistics: paging counts, a total share count and the page's
 * ContentBean entries, each describing one piece of content with its counters, a thumb flag and
 * pictures as ImageEntity objects. The paging counts are stored as received and are not checked
 * against the size of content.
 */
package com.dorrerio.agate.entities;

import java.util.List;

public class InteractStatisticsEntity {

    private int totalElements;
    private int totalPages;
    /**
     * totalShare is a long while the paging counts are ints, so it can hold values the other two
     * cannot.
     */
    private long totalShare;
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public int getTotalElements() {
        return totalElements;
    }

    public int getTotalPages() {
        return totalPages;
    }

    public long getTotalShare() {
        return totalShare;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public void setTotalElements(int totalElements) {
        this.totalElements = totalElements;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public void setTotalShare(long totalShare) {
        this.totalShare = totalShare;
    }

    /**
     * One content entry; its counters are longs that start at 0, and pictures stays null until
     * set.
     */
    public static class ContentBean {

        private long objectId;
        /**
         * type is an int code stored as received; this class defines no values for it.
         */
        private int type;
        private String title;
        private long browserNum;
        private long thumbNum;
        private long commentNum;
        /**
         * thumb is a separate flag from thumbNum; setting one does not change the other, so code
         * that toggles the flag must update the count itself.
         */
        private boolean thumb;
        private List<ImageEntity> pictures;

        public long getBrowserNum() {
            return browserNum;
        }

        public long getCommentNum() {
            return commentNum;
        }

        public long getObjectId() {
            return objectId;
        }

        public List<ImageEntity> getPictures() {
            return pictures;
        }

        public long getThumbNum() {
            return thumbNum;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isThumb() {
            return thumb;
        }

        public void setBrowserNum(long browserNum) {
            this.browserNum = browserNum;
        }

        public void setCommentNum(long commentNum) {
            this.commentNum = commentNum;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setPictures(List<ImageEntity> pictures) {
            this.pictures = pictures;
        }

        public void setThumb(boolean thumb) {
            this.thumb = thumb;
        }

        public void setThumbNum(long thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }


    }
}
