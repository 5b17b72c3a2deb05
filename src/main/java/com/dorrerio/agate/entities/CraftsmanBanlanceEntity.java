/*
 * Pairs a double balance with a BankCardEntity; a plain holder with no logic or validation.
 */
package com.dorrerio.agate.entities;

public class CraftsmanBanlanceEntity {

    private double balance;
    private BankCardEntity card;

    public double getBalance() {
        return balance;
    }

    public BankCardEntity getCard() {
        return card;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setCard(BankCardEntity card) {
        this.card = card;
    }
}
