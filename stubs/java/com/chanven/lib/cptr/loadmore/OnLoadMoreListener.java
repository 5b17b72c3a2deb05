/* Stand-in for chanven CommonPullToRefresh 1.1 (not served): written from the app's and base library's calls. */
package com.chanven.lib.cptr.loadmore;

public interface OnLoadMoreListener {
    void loadMore();
}
