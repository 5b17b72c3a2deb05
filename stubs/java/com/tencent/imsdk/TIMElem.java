/* Stand-in for Tencent IM v4 (service + native SDK, not served): base of the parts of a message. */
package com.tencent.imsdk;

public class TIMElem {
}
