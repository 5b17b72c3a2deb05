/*
 * Holds one auction item for list display: prices, counts, timing and state values, top and video
 * flags, a float ratio and an optional nested evaluation. The nested EvaluateBean keeps picture
 * links as strings. On first request, getPicturesArray turns them into a cached list of
 * ImageEntity objects. That list is built once, so later changes to pictures do not reach it.
 * Everything else is plain getters and setters with no checks.
 */
package com.dorrerio.agate.entities;

import java.util.ArrayList;
import java.util.List;

public class AuctionItemEntity {
    private boolean beTop;
    private long browserNum;
    private String cover;
    private double currentPrice;
    private long dealTime;
    private long endTime;
    /**
     * Null until set; this item carries at most one evaluation.
     */
    private EvaluateBean evaluate;
    private long fromTime;
    private boolean hasVideo;
    /**
     * The accessors isRedVip() and setRedVip() drop the field's "is" prefix, so by JavaBeans
     * naming the property is redVip rather than isRedVip.
     */
    private boolean isRedVip;
    private long joinNum;
    private long objectId;
    private long offerNum;
    private boolean paused;
    private long remainTime;
    /**
     * showType is a bare int, and this class defines no values for it.
     */
    private int showType;
    private double startPrice;
    private long startTime;
    private int state;
    private String title;
    private double topPrice;
    private long totalTime;
    /**
     * ratio has no key in the sample item JSON shown in AuctionGroupEntity. It is a float and
     * defaults to 0.0f until set.
     */
    private float ratio;

    public boolean isBeTop() {
        return beTop;
    }

    public void setBeTop(boolean beTop) {
        this.beTop = beTop;
    }

    public long getBrowserNum() {
        return browserNum;
    }

    public void setBrowserNum(long browserNum) {
        this.browserNum = browserNum;
    }

    public String getCover() {
        return cover;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public double getCurrentPrice() {
        return currentPrice;
    }

    public void setCurrentPrice(double currentPrice) {
        this.currentPrice = currentPrice;
    }

    public long getDealTime() {
        return dealTime;
    }

    public void setDealTime(long dealTime) {
        this.dealTime = dealTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public long getFromTime() {
        return fromTime;
    }

    public void setFromTime(long fromTime) {
        this.fromTime = fromTime;
    }

    public boolean isHasVideo() {
        return hasVideo;
    }

    public void setHasVideo(boolean hasVideo) {
        this.hasVideo = hasVideo;
    }

    public boolean isRedVip() {
        return isRedVip;
    }

    public void setRedVip(boolean redVip) {
        isRedVip = redVip;
    }

    public long getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(long joinNum) {
        this.joinNum = joinNum;
    }

    public long getObjectId() {
        return objectId;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public long getOfferNum() {
        return offerNum;
    }

    public void setOfferNum(long offerNum) {
        this.offerNum = offerNum;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public long getRemainTime() {
        return remainTime;
    }

    public void setRemainTime(long remainTime) {
        this.remainTime = remainTime;
    }

    public int getShowType() {
        return showType;
    }

    public void setShowType(int showType) {
        this.showType = showType;
    }

    public double getStartPrice() {
        return startPrice;
    }

    public void setStartPrice(double startPrice) {
        this.startPrice = startPrice;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getTopPrice() {
        return topPrice;
    }

    public void setTopPrice(double topPrice) {
        this.topPrice = topPrice;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }


    public float getRatio() {
        return ratio;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    /**
     * A static nested class holding one evaluation: its author, text, picture links, thumb flag
     * and count, time, and an isAuthor flag.
     */
    public static class EvaluateBean {

        private UserEntity author;
        private String content;
        private long evaluateId;
        /**
         * The raw picture links. getPicturesArray derives its ImageEntity list from this field.
         */
        private List<String> pictures;
        private boolean thumb;
        private long thumbNum;
        private long time;
        /**
         * Read by isAuthor() and written only by the boolean overload of setAuthor.
         */
        private boolean isAuthor;
        /**
         * A lazily filled cache that stays null until the first getPicturesArray call.
         */
        private List<ImageEntity> picturesArray;

        public UserEntity getAuthor() {
            return author;
        }

        public void setAuthor(UserEntity author) {
            this.author = author;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public long getEvaluateId() {
            return evaluateId;
        }

        public void setEvaluateId(long evaluateId) {
            this.evaluateId = evaluateId;
        }

        public List<String> getPictures() {
            return pictures;
        }

        public void setPictures(List<String> pictures) {
            this.pictures = pictures;
        }

        public boolean isThumb() {
            return thumb;
        }

        public void setThumb(boolean thumb) {
            this.thumb = thumb;
        }

        public long getThumbNum() {
            return thumbNum;
        }

        public void setThumbNum(long thumbNum) {
            this.thumbNum = thumbNum;
        }

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * The return type List<? extends ImageEntity> lets callers read entries but not add
         * ImageEntity objects to the cached list.
         */
        public List<? extends ImageEntity> getPicturesArray() {
            // The list is built only on the first call. Every later call returns the same list, so
            // a setPictures call after that does not change the result.
            if (this.picturesArray == null) {
                this.picturesArray = new ArrayList<>();
                // With pictures null, the cache becomes an empty list, never null. For example,
                // null pictures give size 0, and ["a","b"] give two entries.
                if (pictures != null) {
                    for (String pic : pictures) {
                        // Each link is wrapped in a new ImageEntity with a false flag, keeping the
                        // order of pictures.
                        picturesArray.add(new ImageEntity(pic, false));
                    }
                }
            }
            return this.picturesArray;
        }

        public boolean isAuthor() {
            return isAuthor;
        }

        /**
         * Overloads setAuthor(UserEntity), but writes the isAuthor flag instead of the author
         * field. The argument type decides which field changes.
         */
        public void setAuthor(boolean author) {
            isAuthor = author;
        }
    }

}
