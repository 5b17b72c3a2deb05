/* Stand-in for Tencent IM v4 (service + native SDK, not served): told of new messages; true stops later listeners. */
package com.tencent.imsdk;

import java.util.List;

public interface TIMMessageListener {
    boolean onNewMessages(List<TIMMessage> msgs);
}
