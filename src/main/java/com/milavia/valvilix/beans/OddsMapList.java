/*
 * Carries four odds entries, each an OddBean, that Gson fills from JSON by matching the keys ah_a,
 * ah_h, ou_o and ou_u to the field names; the accessors only read and write those fields.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class OddsMapList implements Serializable {
    /**
     * Builds a new Gson on every call and parses the string; any of the four keys missing from the
     * JSON leaves its field null.
     */
    public static OddsMapList objectFromData(String str) {
        return  new Gson().fromJson(str, OddsMapList.class);
    }

    public OddBean getAh_a() {
        return this.ah_a;
    }

    public OddBean getAh_h() {
        return this.ah_h;
    }

    public OddBean getOu_o() {
        return this.ou_o;
    }

    public OddBean getOu_u() {
        return this.ou_u;
    }

    public void setAh_a(OddBean ah_a) {
        this.ah_a = ah_a;
    }

    public void setAh_h(OddBean ah_h) {
        this.ah_h = ah_h;
    }

    public void setOu_o(OddBean ou_o) {
        this.ou_o = ou_o;
    }

    public void setOu_u(OddBean ou_u) {
        this.ou_u = ou_u;
    }
    private OddBean ah_a;
    private OddBean ah_h;
    private OddBean ou_o;
    private OddBean ou_u;
}
