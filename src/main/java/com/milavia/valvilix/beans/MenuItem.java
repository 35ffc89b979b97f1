/*
 * Describes one menu entry that is built by chaining its setters, each of which returns this.
 */
package com.milavia.valvilix.beans;

public class MenuItem {
    private String item;
    /**
     * Both ids start at -1 as the unset marker, so readers must test for -1, not 0.
     */
    private int itemActionId = -1;
    private int itemResId = -1;

    public String getItem() {
        return item;
    }

    public int getItemActionId() {
        return itemActionId;
    }

    public int getItemResId() {
        return itemResId;
    }

    public MenuItem setItem(String item) {
        this.item = item;
        return this;
    }

    public MenuItem setItemActionId(int itemActionId) {
        this.itemActionId = itemActionId;
        return this;
    }

    public MenuItem setItemResId(int itemResId) {
        this.itemResId = itemResId;
        return this;
    }
}
