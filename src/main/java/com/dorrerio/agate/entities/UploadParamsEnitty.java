package com.dorrerio.agate.entities;

/**
 * Qiniu upload token and the domain the uploaded files are served under.
 */
public class UploadParamsEnitty {
    private String token;
    private String domain;

    public String getToken() {
        return token;
    }

    public String getDomain() {
        return domain;
    }
}
