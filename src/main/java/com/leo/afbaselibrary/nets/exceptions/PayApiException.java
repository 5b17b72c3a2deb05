package com.leo.afbaselibrary.nets.exceptions;

import com.leo.afbaselibrary.nets.entities.WxPayEntity;

/**
 * A payment hand-off (codes 8001 and 8002): the answer's data is the pay order.
 */
public class PayApiException extends ApiException {
    private final WxPayEntity payEntity;

    public PayApiException(Throwable throwable, int code, String displayMessage, WxPayEntity payEntity) {
        super(throwable, code, displayMessage);
        this.payEntity = payEntity;
    }

    public WxPayEntity getPayEntity() {
        return payEntity;
    }
}
