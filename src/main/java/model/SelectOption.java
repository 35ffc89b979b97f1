/*
 * Holds one key and value string pair, reached through public fields or plain accessors.
 */
package model;

public class SelectOption {

    public String key;

    public String value;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void reserved(int i) {

    }
}
