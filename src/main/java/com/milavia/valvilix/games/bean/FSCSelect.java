/*
 * Pairs a string key and value with a selected flag. All three are plain mutable fields with no
 * validation, so a null key or value is stored as given.
 */
package com.milavia.valvilix.games.bean;

import java.io.Serializable;

public class FSCSelect implements Serializable {

    private String key;

    private String value;

    private boolean isSelected;


    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
