package com.dorrerio.agate.entities;

/**
 * Id of a created invoice; null when no invoice was asked for.
 */
public class InvoiceIdEntity {
    private Long invoiceId;

    public Long getInvoiceId() {
        return invoiceId;
    }
}
