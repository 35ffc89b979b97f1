/*
 * Holds one chip option as a display amount string plus a mutable selected flag that callers
 * toggle through setSelected.
 */
package com.milavia.valvilix.games.bean;

public class ChipBean {
    /*** 筹码金额 ***/
    private String amount;

    /*** 是否选中 ***/
    private boolean isSelected;

    public String getAmount() {
        return amount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
