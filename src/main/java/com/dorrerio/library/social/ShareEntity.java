/*
 * Contract for supplying a share's title, links, text and image sources.
 */
package com.dorrerio.library.social;

public interface ShareEntity {
    String getShareTitle();

    String getShareTitleUrl();

    String getShareSiteUrl();

    String getShareText();

    Integer getShareImageData();

    String getShareImageUrl();

    String[] getShareImageArray();

}
