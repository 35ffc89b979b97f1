package com.milavia.valvilix.games.bean;

/**
 * A bet-type code in the quick-bet type list, with its selection state.
 */
public class ResultBean {
    private int code;
    private boolean select;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
