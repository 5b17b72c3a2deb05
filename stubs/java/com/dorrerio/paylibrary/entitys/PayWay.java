/* Stand-in for the Alipay / WeChat Pay wrapper (billing, not to be had here): which way a payment went. */
package com.dorrerio.paylibrary.entitys;

public enum PayWay {
    ALI_PAY, WX_PAY
}
