/*
 * Holds a managed content item and makes it both Parcelable and a ShareEntity: author, counters,
 * text, a navigation tag, linked products and a resource list of images. Share getters read the
 * entity's own fields. Images come from resource, while title, text and links come from the share
 * strings. Parceling writes every field in a fixed sequence that the Parcel constructor reads back
 * in exactly the same sequence, so the two methods must change together. The nested fields rely on
 * ContentProductEntity, ImageEntity, UserEntity and NormalOptionEntity being parcelable
 * themselves.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.List;

public class ContentManageEntity implements Parcelable, ShareEntity {

    private UserEntity author;
    private long browserNum;
    private long collectNum;
    private long commentNum;
    private String content;
    private NormalOptionEntity navigationTag;
    /**
     * Boxed Long so it can be null; it is parceled with writeValue and readValue, which carry a
     * type tag and allow null.
     */
    private Long objectId;
    private String shareContent;
    private String shareLink;
    private long shareNum;
    private String shareTitle;
    private boolean thumb;
    private long thumbNum;
    private String title;
    private List<ContentProductEntity> products;
    private List<ImageEntity> resource;

    public UserEntity getAuthor() {
        return author;
    }

    public long getBrowserNum() {
        return browserNum;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public long getCommentNum() {
        return commentNum;
    }

    public String getContent() {
        return content;
    }

    public NormalOptionEntity getNavigationTag() {
        return navigationTag;
    }

    public Long getObjectId() {
        return objectId;
    }

    public List<ContentProductEntity> getProducts() {
        return products;
    }

    public List<ImageEntity> getResource() {
        return resource;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public long getShareNum() {
        return shareNum;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public String getTitle() {
        return title;
    }

    public boolean isThumb() {
        return thumb;
    }

    public void setAuthor(UserEntity author) {
        this.author = author;
    }

    public void setBrowserNum(long browserNum) {
        this.browserNum = browserNum;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public void setCommentNum(long commentNum) {
        this.commentNum = commentNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setNavigationTag(NormalOptionEntity navigationTag) {
        this.navigationTag = navigationTag;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setProducts(List<ContentProductEntity> products) {
        this.products = products;
    }

    public void setResource(List<ImageEntity> resource) {
        this.resource = resource;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareNum(long shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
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

    /**
     * No-arg constructor for building instances field by field; the protected constructor is the
     * Parcel path.
     */
    public ContentManageEntity() {
    }

    @Override
    public String[] getShareImageArray() {
        // Null, not an empty array, when resource is null or empty.
        String[] ret = null;
        if (resource != null && resource.size() > 0) {
            ret = new String[resource.size()];
            for (int index = 0; index < resource.size(); index++) {
                ImageEntity image = resource.get(index);
                // The video test and the format use getImageUrl, while other entries, including
                // videos whose getImageUrl is empty, use getImgLink. Example: a video whose
                // getImageUrl is "a.mp4" yields "a.mp4?vframe/jpg/offset/1".
                if(image.isVideo()&&!TextUtils.isEmpty(image.getImageUrl())){
                    // videos are shared as a snapshot of their first second
                    ret[index]=String.format("%s?vframe/jpg/offset/%s", image.getImageUrl(), 1);
                }else {
                    ret[index]=image.getImgLink();
                }
            }
        }
        return ret;
    }

    @Override
    public Integer getShareImageData() {
        return null;
    }

    @Override
    public String getShareImageUrl() {
        // Only the first resource entry counts, and here getImgLink is used for both the emptiness
        // test and the format.
        ImageEntity image = null;
        if (resource != null && resource.size() > 0) {
            image = resource.get(0);
        }
        String ret = image != null ? image.getImgLink() : null;
        if (image != null && image.isVideo() && !TextUtils.isEmpty(ret)) {
            ret = String.format("%s?vframe/jpg/offset/%s", ret, 1);
        }
        // Falls back to a fixed logo URL, so the result is never null or empty.
        if (TextUtils.isEmpty(ret)) {
            ret = "http://img.media.example/ic_logo.jpg";
        }
        return ret;
    }

    @Override
    public String getShareSiteUrl() {
        // The site URL and the title URL both return shareLink.
        return shareLink;
    }

    @Override
    public String getShareText() {
        return shareContent;
    }

    @Override
    public String getShareTitle() {
        return shareTitle;
    }

    @Override
    public String getShareTitleUrl() {
        return shareLink;
    }

    /**
     * Reads in the same order writeToParcel writes, with author last even though it is declared
     * first. Reordering either side alone would shift every later read onto the wrong bytes.
     */
    protected ContentManageEntity(Parcel in) {
        browserNum = in.readLong();
        collectNum = in.readLong();
        commentNum = in.readLong();
        content = in.readString();
        navigationTag = in.readParcelable(NormalOptionEntity.class.getClassLoader());
        objectId = (Long) in.readValue(Long.class.getClassLoader());
        shareContent = in.readString();
        shareLink = in.readString();
        shareNum = in.readLong();
        shareTitle = in.readString();
        // Booleans travel as one byte, 1 for true and 0 for false; any non-zero byte reads as
        // true.
        thumb = in.readByte() != 0;
        thumbNum = in.readLong();
        title = in.readString();
        // createTypedArrayList returns null when a null list was written, so null lists survive
        // the round trip.
        products = in.createTypedArrayList(ContentProductEntity.CREATOR);
        resource = in.createTypedArrayList(ImageEntity.CREATOR);
        author = in.readParcelable(UserEntity.class.getClassLoader());
    }

    public static final Creator<ContentManageEntity> CREATOR = new Creator<ContentManageEntity>() {
        @Override
        public ContentManageEntity createFromParcel(Parcel in) {
            return new ContentManageEntity(in);
        }

        @Override
        public ContentManageEntity[] newArray(int size) {
            return new ContentManageEntity[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This sequence is the wire format; keep it in step with the Parcel constructor.
        dest.writeLong(browserNum);
        dest.writeLong(collectNum);
        dest.writeLong(commentNum);
        dest.writeString(content);
        dest.writeParcelable(navigationTag, flags);
        dest.writeValue(objectId);
        dest.writeString(shareContent);
        dest.writeString(shareLink);
        dest.writeLong(shareNum);
        dest.writeString(shareTitle);
        dest.writeByte((byte) (thumb ? 1 : 0));
        dest.writeLong(thumbNum);
        dest.writeString(title);
        dest.writeTypedList(products);
        dest.writeTypedList(resource);
        dest.writeParcelable(author, flags);
    }
}
