/*
 * Pairs a displayed content string with a type code and a selection flag. The two-argument
 * constructor leaves select false, and the three-argument one sets it directly.
 */
package com.milavia.valvilix.beans;

public class RebateTypeBean {

    /**
     * select keeps its default false, so this creates an item that starts unselected.
     */
    public RebateTypeBean(String content, String type) {
        this.content = content;
        this.type = type;
    }

    private String content;
    private String type;
    /**
     * Changed through setSelect; nothing here stops several items from being selected together.
     */
    private boolean select;

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public RebateTypeBean(String content, String type, boolean select) {
        this.content = content;
        this.type = type;
        this.select = select;
    }
}
