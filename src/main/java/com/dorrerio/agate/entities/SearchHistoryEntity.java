package com.dorrerio.agate.entities;

import org.litepal.crud.DataSupport;

/**
 * A searched keyword of a user (LitePal model); shown through toString.
 */
public class SearchHistoryEntity extends DataSupport {
    private String keyWord;
    private long latestTime;
    private long ownerId;

    public SearchHistoryEntity() {
    }

    public SearchHistoryEntity(String keyWord, long latestTime, long ownerId) {
        this.keyWord = keyWord;
        this.latestTime = latestTime;
        this.ownerId = ownerId;
    }

    @Override
    public String toString() {
        return keyWord;
    }
}
