package com.milavia.baselibrary.bean;

/**
 * The {@code {"code", "message", "data"}} answer of the game and sports endpoints, read with Gson.
 */
public class BaseRes<T> {

    private int code;
    private String message;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }
}
