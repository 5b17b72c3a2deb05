package com.dorrerio.agate.entities;

import org.litepal.crud.DataSupport;

/**
 * When a verification code of a type was asked for (LitePal model).
 */
public class VerifyCodeEntity extends DataSupport {
    private String type;
    private long time;

    public VerifyCodeEntity() {
    }

    public VerifyCodeEntity(String type, long time) {
        this.type = type;
        this.time = time;
    }

    public long getTime() {
        return time;
    }
}
