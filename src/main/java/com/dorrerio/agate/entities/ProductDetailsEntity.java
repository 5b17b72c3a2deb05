/*
 * Product detail payload that also serves as a ShareEntity: the order bean supplies the share
 * title, text and links, and the banner list supplies share images. A video banner entry shares
 * its link with a fixed query suffix appended. When the first banner gives no link, a fixed
 * fallback image URL is used instead. The remaining fields, user, others and comment, are only
 * stored and returned.
 */
package com.dorrerio.agate.entities;

import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.List;

public class ProductDetailsEntity implements ShareEntity {

    /**
     * order : {"objectId":1,"title":"string","tags":["","","","","",""],"price":1000,"vipPrice":100,"detail":"<p>xxx<\/p>"}
     * banner : [{"isVideo":false,"imgLink":"https://www.baidu.com/img/bd_logo1.png?where=super"},{"isVideo":true,"imgLink":"https://www.baidu.com/img/bd_logo1.png?where=super"}]
     * user : {"objectId":1,"nickName":"string","headLink":"string","isAttention":true,"type":1,"contentCount":1,"fansNum":1,"worksNum":1,"intro":"string","imIdentifier":"string"}
     * others : [{"objectId":1,"coverUrl":"string","living":true},{"objectId":1,"coverUrl":"string","living":true},{"objectId":1,"coverUrl":"string","living":true}]
     * comment : [{"id":1,"content":"string","time":"string","userName":"string","userId":1,"thumb":false,"thumbUpNum":1,"replyNum":1,"replyList":[{"id":1,"content":"string","time":"string","replyUserId":1,"replyUserName":"string","toReplyUserId":1,"toReplyUserName":"string"}]}]
     */

    private OrderBean order;
    private UserBean user;
    /**
     * Ordered list whose first entry drives the single share image and whose full contents drive
     * the share image array.
     */
    private List<ImageEntity> banner;
    private List<NormalDiscoverEntity> others;
    /**
     * comment and others are not read by any share method.
     */
    private List<CommentEntity> comment;

    public List<ImageEntity> getBanner() {
        return banner;
    }

    public List<CommentEntity> getComment() {
        return comment;
    }

    public OrderBean getOrder() {
        return order;
    }

    public List<NormalDiscoverEntity> getOthers() {
        return others;
    }

    public UserBean getUser() {
        return user;
    }

    public void setBanner(List<ImageEntity> banner) {
        this.banner = banner;
    }

    public void setComment(List<CommentEntity> comment) {
        this.comment = comment;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setOthers(List<NormalDiscoverEntity> others) {
        this.others = others;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    @Override
    public String getShareImageUrl() {
        // result stays null unless the first banner entry has a link; only the first entry is ever
        // considered.
        String result = null;
        ImageEntity imageEntity = null;
        // Guards both null and empty so banner.get(0) cannot throw.
        if (banner != null && banner.size() > 0) {
            imageEntity = banner.get(0);
        }
        if (imageEntity != null) {
            result = imageEntity.getImgLink();
        }
        // The suffix is added only for a video with a non-empty link: "v.mp4" becomes
        // "v.mp4?vframe/jpg/offset/1", while a plain image link is returned as is.
        if (imageEntity != null && imageEntity.isVideo() && !TextUtils.isEmpty(result)) {
            result = String.format("%s?vframe/jpg/offset/%s", result, 1);
        }
        // Covers a null or empty banner list, a null first entry, and a first entry whose link is
        // null or empty. All of these end at the same fixed fallback image.
        if (TextUtils.isEmpty(result)) {
            return "http://img.cdn.example/ic_logo.jpg";
        }
        return result;
    }

    @Override
    public Integer getShareImageData() {
        // Returns null, so no image data is supplied from this entity.
        return null;
    }

    @Override
    public String[] getShareImageArray() {
        // Returns null, not an empty array, when there is no banner.
        if (banner != null && banner.size() > 0) {
            // One slot per banner entry, in the same order. Entries must not be null, since
            // isVideo() is called on each.
            String[] data = new String[banner.size()];
            for (int i = 0; i < banner.size(); i++) {
                ImageEntity entity = banner.get(i);
                // Same rule as getShareImageUrl: video entries with a link get the suffix, e.g.
                // "v.mp4" to "v.mp4?vframe/jpg/offset/1". An empty or null link is copied
                // unchanged, so the array can hold null slots.
                if (entity.isVideo() && !TextUtils.isEmpty(entity.getImgLink())) {
                    data[i] = String.format("%s?vframe/jpg/offset/%s", entity.getImgLink(), 1);
                } else {
                    data[i] = entity.getImgLink();
                }
            }
            return data;
        }
        return null;
    }

    @Override
    public String getShareTitleUrl() {
        // Empty string only when order is null; an order with no shareLink gives null.
        // getShareSiteUrl returns the same link.
        return order == null ? "" : order.getShareLink();
    }

    @Override
    public String getShareTitle() {
        // Same null rule: "" without an order, otherwise shareTitle as stored, which may be null.
        return order == null ? "" : order.getShareTitle();
    }

    @Override
    public String getShareText() {
        return order == null ? "" : order.getShareContent();
    }

    @Override
    public String getShareSiteUrl() {
        return order == null ? "" : order.getShareLink();
    }

    /**
     * Product fields plus share text and link; price and vipPrice are independent doubles, and
     * nothing picks between them here.
     */
    public static class OrderBean {
        /**
         * objectId : 1
         * title : string
         * tags : ["","","","","",""]
         * price : 1000
         * vipPrice : 100
         * detail : <p>xxx</p>
         */

        private long objectId;
        private String title;
        /**
         * May contain HTML markup, as in the sample above, and is stored unparsed.
         */
        private String detail;
        private double price;
        private double vipPrice;
        private List<String> tags;
        private String shareTitle;
        private String shareContent;
        private String shareLink;


        /**
         * A long counter that nothing in this class increments; setShareNum is the only way to
         * change it.
         */
        private long shareNum;


        public String getDetail() {
            return detail;
        }

        public long getObjectId() {
            return objectId;
        }

        public double getPrice() {
            return price;
        }

        public List<String> getTags() {
            return tags;
        }

        public String getTitle() {
            return title;
        }

        public double getVipPrice() {
            return vipPrice;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setTags(List<String> tags) {
            this.tags = tags;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setVipPrice(double vipPrice) {
            this.vipPrice = vipPrice;
        }

        public long getShareNum() {
            return shareNum;
        }

        public void setShareNum(long shareNum) {
            this.shareNum = shareNum;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareLink() {
            return shareLink;
        }

        public void setShareLink(String shareLink) {
            this.shareLink = shareLink;
        }
    }

    /**
     * User profile attached to the product; isAttention is read through isAttention() but written
     * through setAttention().
     */
    public static class UserBean {
        /**
         * objectId : 1
         * nickName : string
         * headLink : string
         * isAttention : true
         * type : 1
         * contentCount : 1
         * fansNum : 1
         * worksNum : 1
         * intro : string
         * imIdentifier : string
         */

        private long objectId;
        private String nickName;
        private String headLink;
        private boolean isAttention;
        private int type;
        private long contentCount;
        private long fansNum;
        private long worksNum;
        private String intro;
        /**
         * Kept as an opaque String; nothing here checks or formats it.
         */
        private String imIdentifier;

        public long getContentCount() {
            return contentCount;
        }

        public long getFansNum() {
            return fansNum;
        }

        public String getHeadLink() {
            return headLink;
        }

        public String getImIdentifier() {
            return imIdentifier;
        }

        public String getIntro() {
            return intro;
        }

        public String getNickName() {
            return nickName;
        }

        public long getObjectId() {
            return objectId;
        }

        public int getType() {
            return type;
        }

        public long getWorksNum() {
            return worksNum;
        }

        public boolean isAttention() {
            return isAttention;
        }

        public void setAttention(boolean attention) {
            isAttention = attention;
        }

        public void setContentCount(long contentCount) {
            this.contentCount = contentCount;
        }

        public void setFansNum(long fansNum) {
            this.fansNum = fansNum;
        }

        public void setHeadLink(String headLink) {
            this.headLink = headLink;
        }

        public void setImIdentifier(String imIdentifier) {
            this.imIdentifier = imIdentifier;
        }

        public void setIntro(String intro) {
            this.intro = intro;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setObjectId(long objectId) {
            this.objectId = objectId;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setWorksNum(long worksNum) {
            this.worksNum = worksNum;
        }
    }

}
