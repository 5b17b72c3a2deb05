package com.dorrerio.agate.entities;

/**
 * "About us" page data: rich-text introduction and the service phone.
 */
public class AboutUsEnity {
    private String content;
    private String phone;

    public String getContent() {
        return content;
    }

    public String getPhone() {
        return phone;
    }
}
