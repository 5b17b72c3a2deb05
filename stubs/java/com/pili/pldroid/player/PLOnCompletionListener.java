/* Stand-in for PLDroidPlayer 2.x (a native video player, not served): end of the video. */
package com.pili.pldroid.player;

public interface PLOnCompletionListener {
    void onCompletion();
}
