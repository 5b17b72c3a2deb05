package com.dorrerio.agate.uis.tim.event;

import com.tencent.imsdk.TIMUserConfig;

import java.util.Observable;

/**
 * Observers of conversation-list refreshes. The IM stand-in keeps its conversations in memory and
 * never resyncs them, so it reports no refresh and init leaves the config as it is.
 */
public class RefreshEvent extends Observable {
    private static final RefreshEvent instance = new RefreshEvent();

    public static RefreshEvent getInstance() {
        return instance;
    }

    public TIMUserConfig init(TIMUserConfig config) {
        return config;
    }
}
