/*
 * Holds an invite summary as plain fields behind getters and setters: the invite count, the reward
 * text, and the cover, logo, title, content and link used for sharing. Each method only reads or
 * writes one field, so nothing is checked and values start as null or 0.
 */
package com.dorrerio.agate.entities;

public class InviteGiftsTotalEntity {
    private String cover;//图片
    /**
     * A long with no range check; it stays 0 until set.
     */
    private long inviteNum;//邀请数量
    private String logo;//分享LOGO
    /**
     * Kept as text rather than a number, so no sum or comparison is done on it here.
     */
    private String reward;//累计获得奖励
    private String shareContent;//描述
    private String shareLink;//分享链接
    private String shareTitle;//分享标题

    public String getCover() {
        return cover;
    }

    public long getInviteNum() {
        return inviteNum;
    }

    public String getLogo() {
        return logo;
    }

    public String getReward() {
        return reward;
    }

    public String getShareContent() {
        return shareContent;
    }

    public String getShareLink() {
        return shareLink;
    }

    public String getShareTitle() {
        return shareTitle;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setInviteNum(long inviteNum) {
        this.inviteNum = inviteNum;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setReward(String reward) {
        this.reward = reward;
    }

    public void setShareContent(String shareContent) {
        this.shareContent = shareContent;
    }

    public void setShareLink(String shareLink) {
        this.shareLink = shareLink;
    }

    public void setShareTitle(String shareTitle) {
        this.shareTitle = shareTitle;
    }
}
