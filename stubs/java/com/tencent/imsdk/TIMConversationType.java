/* Stand-in for Tencent IM v4 (service + native SDK, not served): kind of conversation. */
package com.tencent.imsdk;

public enum TIMConversationType {
    C2C, Group
}
