/*
 * Evaluation record that joins three parts: the evaluation itself, a summary of the order it
 * belongs to, and the user shown with it. EvaluateBean keeps its pictures as plain path strings.
 * The first time getPicturesArray is called, it wraps them as ImageEntity objects and caches that
 * list for later calls. All other members store and return values unchanged.
 */
package com.dorrerio.agate.entities;

import java.util.ArrayList;
import java.util.List;

public class OrderEvaluateEntity {

    /**
     * evaluate : {"objectId":1,"detail":"string","time":1527132432334,"picture":["string"],"replyNumber":1,"thumb":true,"thumbNum":1}
     * order : {"orderId":1,"raiseId":1,"objectId":1,"cover":"string","title":"string","intro":"string","type":1,"value":0.1,"time":1527132432402}
     * user : {"nickName":"string","headLink":"string","objectId":1,"type":1,"isAttention":true,"contentCount":1,"fansNum":1,"worksNum":1,"intro":"string"}
     */

    private EvaluateBean evaluate;
    private OrderBean order;
    /**
     * Uses the top-level UserEntity type rather than a nested bean, unlike evaluate and order.
     */
    private UserEntity user;

    public EvaluateBean getEvaluate() {
        return evaluate;
    }

    public OrderBean getOrder() {
        return order;
    }

    public UserEntity getUser() {
        return user;
    }

    public void setEvaluate(EvaluateBean evaluate) {
        this.evaluate = evaluate;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setUser(UserEntity user) {
        this.user = user;
    }

    /**
     * Evaluation content with counters. objectId, time, replyNumber and thumbNum are longs that
     * read 0 until set, so a missing counter cannot be told from zero.
     */
    public static class EvaluateBean {
        /**
         * objectId : 1
         * detail : string
         * time : 1527132432334
         * picture : ["string"]
         * replyNumber : 1
         * thumb : true
         * thumbNum : 1
         */

        private long objectId;
        private String detail;
        private long time;
        private long replyNumber;
        private boolean thumb;
        private long thumbNum;
        private List<String> picture;
        /**
         * Derived from picture on demand; stays null until getPicturesArray runs, then holds the
         * cached wrapper list.
         */
        private List<ImageEntity> picturesArray;

        public String getDetail() {
            return detail;
        }

        public long getObjectId() {
            return objectId;
        }

        public List<String> getPicture() {
            return picture;
        }

        /**
         * Builds the wrapper list once. For picture ["a", "b"] it returns [ImageEntity("a",
         * false), ImageEntity("b", false)]. Later calls return that same list object, so callers
         * that modify it change the cached copy.
         */
        public List<ImageEntity> getPicturesArray() {
            // The null check is the cache test; once a list exists, even an empty one, it is never
            // rebuilt.
            if (picturesArray == null) {
                picturesArray = new ArrayList<>();
                // With picture null the result is an empty list rather than null, so callers can
                // iterate without a check.
                if (picture != null) {
                    for (String path : picture) {
                        picturesArray.add(new ImageEntity(path, false));
                    }
                }
            }
            return picturesArray;
        }

        public long getReplyNumber() {
            return replyNumber;
        }

        public long getThumbNum() {
            return thumbNum;
        }

        public long getTime() {
            return time;
        }

        public boolean isThumb() {
            return thumb;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        /**
         * Replacing picture after getPicturesArray has run leaves picturesArray unchanged, so the
         * wrappers keep reflecting the earlier paths.
         */
        public void setPicture(List<String> picture) {
            this.picture = picture;
        }

        public void setReplyNumber(long replyNumber) {
            this.replyNumber = replyNumber;
        }

        public void setThumb(boolean thumb) {
            this.thumb = thumb;
        }

        public void setThumbNum(long thumbNum) {
            this.thumbNum = thumbNum;
        }

        public void setTime(long time) {
            this.time = time;
        }
    }

    /**
     * Order summary for the evaluated item. It is a different type from OrderItemEntity.OrderBean
     * despite the same simple name, with raise, cover, title and value fields instead of status
     * and price.
     */
    public static class OrderBean {
        /**
         * orderId : 1
         * raiseId : 1
         * objectId : 1
         * cover : string
         * title : string
         * intro : string
         * type : 1
         * value : 0.1
         * time : 1527132432402
         */

        private long orderId;
        private long raiseId;
        private long objectId;
        private String cover;
        private String title;
        private String intro;
        private int type;
        private double value;
        private long time;

        public String getCover() {
            return cover;
        }

        public String getIntro() {
            return intro;
        }

        public long getObjectId() {
            return objectId;
        }

        public long getOrderId() {
            return orderId;
        }

        public long getRaiseId() {
            return raiseId;
        }

        public long getTime() {
            return time;
        }

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public double getValue() {
            return value;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public void setRaiseId(long raiseId) {
            this.raiseId = raiseId;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setValue(double value) {
            this.value = value;
        }
    }

}
