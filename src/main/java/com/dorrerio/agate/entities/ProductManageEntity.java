/*
 * Holds one product record (counters, prices, tags, media, share texts) and moves it between
 * Android components as a Parcelable, while also supplying a share library through ShareEntity. A
 * Parcel keeps no field names, so the Parcel constructor and writeToParcel must handle the same
 * fields in the same order with matching read and write methods. A new field has to be added at
 * the same position in both, or every later field is read from the wrong bytes. The share methods
 * build image URLs from the first entry or from every entry of resource, and return shareContent
 * and shareLink unchanged.
 */
package com.dorrerio.agate.entities;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.dorrerio.library.social.ShareEntity;

import java.util.ArrayList;
import java.util.List;

public class ProductManageEntity implements ShareEntity, Parcelable {
    private long browserNum;
    private long collectNum;
    private long consultNum;
    private String content;
    private boolean finished;
    private FreightItemEntity freight;
    private NormalOptionEntity navigationTag;
    /**
     * Boxed so it can be null. It travels through writeValue and readValue, which carry a null
     * across the Parcel.
     */
    private Long objectId;
    private boolean open;
    /**
     * Like vipPrice, this is a nullable Double sent with writeValue, so a missing price stays null
     * after unparceling instead of becoming 0.
     */
    private Double price;
    /**
     * The Parcel constructor fills this from createTypedArrayList, which returns an ArrayList.
     */
    private ArrayList<NormalOptionEntity> productTags;
    /**
     * getShareImageUrl uses only the first entry, and getShareImageArray maps every entry in
     * order.
     */
    private List<ImageEntity> resource;
    private String shareContent;
    private String shareLink;
    private long shareNum;
    private String shareTitle;
    private boolean template;
    private long thumbNum;
    private String title;
    private Double vipPrice;

    public ProductManageEntity() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Nested Parcelables are read
     * with their own class loader so their CREATOR can be found.
     */
    protected ProductManageEntity(Parcel in) {
        browserNum = in.readLong();
        collectNum = in.readLong();
        consultNum = in.readLong();
        content = in.readString();
        // Booleans travel as one byte each: writeToParcel writes 1 or 0, and any nonzero byte
        // reads back as true.
        finished = in.readByte() != 0;
        freight = in.readParcelable(FreightItemEntity.class.getClassLoader());
        navigationTag = in.readParcelable(NormalOptionEntity.class.getClassLoader());
        // readValue returns an Object, so the cast is needed. A null written by writeValue comes
        // back as null.
        objectId = (Long) in.readValue(Long.class.getClassLoader());
        open = in.readByte() != 0;
        price = (Double) in.readValue(Double.class.getClassLoader());
        shareContent = in.readString();
        shareLink = in.readString();
        shareNum = in.readLong();
        shareTitle = in.readString();
        template = in.readByte() != 0;
        thumbNum = in.readLong();
        title = in.readString();
        vipPrice = (Double) in.readValue(Double.class.getClassLoader());
        // The two typed lists are read last because they are written last. Each uses the element
        // type's CREATOR, since writeTypedList stores no class name.
        productTags = in.createTypedArrayList(NormalOptionEntity.CREATOR);
        resource = in.createTypedArrayList(ImageEntity.CREATOR);
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances and arrays from a Parcel.
     */
    public static final Creator<ProductManageEntity> CREATOR = new Creator<ProductManageEntity>() {
        @Override
        public ProductManageEntity createFromParcel(Parcel in) {
            return new ProductManageEntity(in);
        }

        @Override
        public ProductManageEntity[] newArray(int size) {
            return new ProductManageEntity[size];
        }
    };

    public long getBrowserNum() {
        return browserNum;
    }

    public long getCollectNum() {
        return collectNum;
    }

    public long getConsultNum() {
        return consultNum;
    }

    public String getContent() {
        return content;
    }

    public FreightItemEntity getFreight() {
        return freight;
    }

    public NormalOptionEntity getNavigationTag() {
        return navigationTag;
    }

    public Long getObjectId() {
        return objectId;
    }

    public Double getPrice() {
        return price;
    }

    public ArrayList<NormalOptionEntity> getProductTags() {
        return productTags;
    }

    public List<ImageEntity> getResource() {
        return resource;
    }

    public String getShareContent() {
        return shareContent;
    }

    public long getShareNum() {
        return shareNum;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public long getThumbNum() {
        return thumbNum;
    }

    public String getTitle() {
        return title;
    }

    public Double getVipPrice() {
        return vipPrice;
    }

    public boolean isFinished() {
        return finished;
    }

    public boolean isOpen() {
        return open;
    }

    public boolean isTemplate() {
        return template;
    }

    public void setBrowserNum(long browserNum) {
        this.browserNum = browserNum;
    }

    public void setCollectNum(long collectNum) {
        this.collectNum = collectNum;
    }

    public void setConsultNum(long consultNum) {
        this.consultNum = consultNum;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setFreight(FreightItemEntity freight) {
        this.freight = freight;
    }

    public void setNavigationTag(NormalOptionEntity navigationTag) {
        this.navigationTag = navigationTag;
    }

    public void setObjectId(Long objectId) {
        this.objectId = objectId;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public void setPrice(Double price) {
        this.price = price;
    }

    public void setProductTags(ArrayList<NormalOptionEntity> productTags) {
        this.productTags = productTags;
    }

    public void setResource(List<ImageEntity> resource) {
        this.resource = resource;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareNum(long shareNum) {
        this.shareNum = shareNum;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }

    public void setTemplate(boolean template) {
        this.template = template;
    }

    public void setThumbNum(long thumbNum) {
        this.thumbNum = thumbNum;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVipPrice(Double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public String getShareLink() {
        return shareLink;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    @Override
    public String getShareImageUrl() {
        // Falls back to null when resource is null or empty, so the next lines never index an
        // empty list.
        ImageEntity imageEntity = resource != null && resource.size() > 0 ? resource.get(0) : null;
        String url = imageEntity != null ? imageEntity.getImgLink() : null;
        // Only video entries with a non-empty link get the frame suffix appended. For example,
        // "v.mp4" becomes "v.mp4?vframe/jpg/offset/1".
        if (imageEntity != null && imageEntity.isVideo() && !TextUtils.isEmpty(url)) {
            url = String.format("%s?vframe/jpg/offset/%s", url, 1);
        }
        // When resource is empty or the first link is null or empty, a fixed logo image URL is
        // returned, so callers never receive null.
        return TextUtils.isEmpty(url) ? "http://img.shop.example/ic_logo.jpg" : url;
    }

    @Override
    public Integer getShareImageData() {
        // No image resource id is supplied, so the share library receives null here.
        return null;
    }

    @Override
    public String[] getShareImageArray() {
        // Stays null when resource is null or empty, so callers get null rather than an empty
        // array.
        String[] shareImageArray = null;
        if (resource != null && resource.size() > 0) {
            shareImageArray = new String[resource.size()];
            // The result has the same length and order as resource, one URL per entry.
            for (int i = 0; i < resource.size(); i++) {
                ImageEntity imageEntity = resource.get(i);
                // Video entries with a non-empty getImageUrl get the frame suffix on that URL. All
                // other entries use getImgLink unchanged.
                if (imageEntity.isVideo() && !TextUtils.isEmpty(imageEntity.getImageUrl())) {
                    shareImageArray[i] = String.format("%s?vframe/jpg/offset/%s", imageEntity.getImageUrl(), 1);
                } else {
                    shareImageArray[i] = imageEntity.getImgLink();
                }
            }
        }
        return shareImageArray;
    }

    @Override
    public String getShareText() {
        return shareContent;
    }

    @Override
    public String getShareTitleUrl() {
        // The title URL and the site URL both return shareLink.
        return shareLink;
    }

    @Override
    public String getShareSiteUrl() {
        return shareLink;
    }

    @Override
    public int describeContents() {
        // Returns 0, which reports no special contents such as file descriptors in the written
        // data.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(browserNum);
        dest.writeLong(collectNum);
        dest.writeLong(consultNum);
        dest.writeString(content);
        dest.writeByte((byte) (finished ? 1 : 0));
        // writeParcelable also stores the class name, so readParcelable can rebuild the object or
        // return null when null was written.
        dest.writeParcelable(freight, flags);
        dest.writeParcelable(navigationTag, flags);
        dest.writeValue(objectId);
        dest.writeByte((byte) (open ? 1 : 0));
        dest.writeValue(price);
        dest.writeString(shareContent);
        dest.writeString(shareLink);
        dest.writeLong(shareNum);
        dest.writeString(shareTitle);
        dest.writeByte((byte) (template ? 1 : 0));
        dest.writeLong(thumbNum);
        dest.writeString(title);
        dest.writeValue(vipPrice);
        // The element class name is not stored, which is why the constructor reads these lists
        // with each element type's CREATOR.
        dest.writeTypedList(productTags);
        dest.writeTypedList(resource);
    }
}
