/* Stand-in for PLDroidPlayer 2.x (a native video player, not served): player events. */
package com.pili.pldroid.player;

public interface PLOnInfoListener {
    int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    void onInfo(int what, int extra);
}
