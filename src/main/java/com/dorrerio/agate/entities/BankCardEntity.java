/*
 * Holds one bank card record: a numeric object id plus bank name, holder name and card number as
 * strings, with plain getters and setters.
 */
package com.dorrerio.agate.entities;

public class BankCardEntity {
    private long objectId;
    private String bankName;
    private String realName;
    /**
     * Kept as a String, so any leading zeros survive and no numeric range limit applies.
     */
    private String cardNumber;

    public String getBankName() {
        return bankName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public long getObjectId() {
        return objectId;
    }

    public String getRealName() {
        return realName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public void setCardNumber(String cardNumber) {
        this.cardNumber = cardNumber;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }
}
