/*
 * Holds an account balance, the amount it last changed by and a currency string, parsed from JSON
 * by objectFromData.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class SportBalance implements Serializable {

    private double balance;
    private double changeAmount;
    private String currency;

    /**
     * Uses a fresh Gson on each call; missing numeric keys leave balance and changeAmount at 0.0,
     * and a null argument yields null.
     */
    public static SportBalance objectFromData(String str) {

        return new Gson().fromJson(str, SportBalance.class);
    }


    public double getBalance() {
        return balance;
    }

    public double getChangeAmount() {
        return changeAmount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public void setChangeAmount(double changeAmount) {
        this.changeAmount = changeAmount;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }
}
