/*
 * Uses Gson to parse a hot-games response into the same ErrorCode, ErrorMsg and data envelope as
 * GameBig, except that data is a flat list of GameSmall entries with no category grouping. Field
 * names must match the JSON keys exactly, including the capitalised ErrorCode and ErrorMsg.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

/**
 * 热门游戏
 */
public class HotGame implements Serializable {

    private int ErrorCode;
    private String ErrorMsg;
    private List<GameSmall> data;

    public static HotGame objectFromData(String str) {

        return new Gson().fromJson(str, HotGame.class);
    }

    public List<GameSmall> getData() {
        return data;
    }

    public int getErrorCode() {
        return ErrorCode;
    }

    public String getErrorMsg() {
        return ErrorMsg;
    }

    public void setData(List<GameSmall> data) {
        this.data = data;
    }

    public void setErrorCode(int ErrorCode) {
        this.ErrorCode = ErrorCode;
    }

    public void setErrorMsg(String ErrorMsg) {
        this.ErrorMsg = ErrorMsg;
    }


}
