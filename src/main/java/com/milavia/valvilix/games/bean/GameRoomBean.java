/*
 * Wraps a room message whose payload type varies by message. objectFromData parses the envelope as
 * GameRoomBean<Object>, so data arrives as a generic structure (a map for a JSON object, a list
 * for an array, a Double for a number) that callers convert themselves, for example by switching
 * on type or mType.
 */
package com.milavia.valvilix.games.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.lang.reflect.Type;

public class GameRoomBean<T> implements Serializable {

    private T data;
    /**
     * mId and mType are bound to JSON keys with those exact names, separate from the type key that
     * fills type.
     */
    private String mId;
    private int mType;
    private long timestamp;
    private int type;


    public static GameRoomBean<Object> objectFromData(String str) {
        // The anonymous TypeToken subclass captures the parameterized type at runtime, so Gson
        // knows the full envelope type it is building.
        Type beanType = new TypeToken<GameRoomBean<Object>>() {
        }.getType();
        return new Gson().fromJson(str, beanType);
    }

    public T getData() {
        return data;
    }

    public String getMId() {
        return mId;
    }

    public int getMType() {
        return mType;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getType() {
        return type;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setMId(String mId) {
        this.mId = mId;
    }

    public void setMType(int mType) {
        this.mType = mType;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setType(int type) {
        this.type = type;
    }
}
