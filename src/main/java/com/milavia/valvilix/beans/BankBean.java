package com.milavia.valvilix.beans;

/**
 * One bank of the bank picker, filled by hand from bankId and bankName.
 */
public class BankBean {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
