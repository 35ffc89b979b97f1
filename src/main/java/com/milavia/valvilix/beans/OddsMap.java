/*
 * Groups the odds of one event by market key, with each entry an OddBean, and is read from JSON
 * with objectFromData. Each JSON key maps to one field. Keys that begin with a digit cannot be
 * Java names, so those fields carry @SerializedName with the real key, while the other fields use
 * their own names as keys. A key missing from the JSON leaves its field null, so any getter can
 * return null and callers must check. It stays serializable only while OddBean does too.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class OddsMap implements Serializable {

    /**
     * The JSON key "1x2_a" starts with a digit, so the field gets a legal name and the annotation
     * restores the key for Gson in both directions.
     */
    @SerializedName("1x2_a")
    private OddBean x1x2A;
    @SerializedName("1x2_d")
    private OddBean x1x2D;
    @SerializedName("1x2_h")
    private OddBean x1x2H;
    /**
     * There is no annotation here, so the JSON key must be exactly oe_e. Renaming the field would
     * silently stop it from being filled.
     */
    private OddBean oe_e;
    private OddBean oe_o;
    private OddBean ah1st_a;
    private OddBean ah1st_h;
    private OddBean ah_a;
    private OddBean ah_h;
    private OddBean gh_a;
    private OddBean gh_h;
    private OddBean ou1st_o;
    private OddBean ou1st_u;
    private OddBean ou_o;
    private OddBean ou_u;
    /**
     * The same pattern as the 1x2 group, for the keys 1x21st_a, 1x21st_d and 1x21st_h.
     */
    @SerializedName("1x21st_a")
    private OddBean x1x21stA;
    @SerializedName("1x21st_d")
    private OddBean x1x21stD;
    @SerializedName("1x21st_h")
    private OddBean x1x21stH;
    private OddBean ph_a;
    private OddBean ph_h;
    private OddBean sh_a;
    private OddBean sh_h;
    private OddBean tgou_o;
    private OddBean tgou_u;
    private OddBean tpou_o;
    private OddBean tpou_u;


    /**
     * Behaves like OddBean.objectFromData: null or empty input gives null, and malformed JSON
     * throws JsonSyntaxException. Each nested object is parsed as an OddBean.
     */
    public static OddsMap objectFromData(String str) {

        return new Gson().fromJson(str, OddsMap.class);
    }

    public OddBean getAh1st_a() {
        return ah1st_a;
    }

    public OddBean getAh1st_h() {
        return ah1st_h;
    }

    public OddBean getAh_a() {
        return ah_a;
    }

    public OddBean getAh_h() {
        return ah_h;
    }

    public OddBean getGh_a() {
        return gh_a;
    }

    public OddBean getGh_h() {
        return gh_h;
    }

    public OddBean getOe_e() {
        return oe_e;
    }

    public OddBean getOe_o() {
        return oe_o;
    }

    public OddBean getOu1st_o() {
        return ou1st_o;
    }

    public OddBean getOu1st_u() {
        return ou1st_u;
    }

    public OddBean getOu_o() {
        return ou_o;
    }

    public OddBean getOu_u() {
        return ou_u;
    }

    public OddBean getPh_a() {
        return ph_a;
    }

    public OddBean getPh_h() {
        return ph_h;
    }

    public OddBean getSh_a() {
        return sh_a;
    }

    public OddBean getSh_h() {
        return sh_h;
    }

    public OddBean getTgou_o() {
        return tgou_o;
    }

    public OddBean getTgou_u() {
        return tgou_u;
    }

    public OddBean getTpou_o() {
        return tpou_o;
    }

    public OddBean getTpou_u() {
        return tpou_u;
    }

    /**
     * These accessor names echo the JSON key with a _$ prefix rather than the field name. Gson
     * reads fields, not getters, so these names do not affect parsing.
     */
    public OddBean get_$1x21st_a() {
        return x1x21stA;
    }

    public OddBean get_$1x21st_d() {
        return x1x21stD;
    }

    public OddBean get_$1x21st_h() {
        return x1x21stH;
    }

    public OddBean get_$1x2_a() {
        return x1x2A;
    }

    public OddBean get_$1x2_d() {
        return x1x2D;
    }

    public OddBean get_$1x2_h() {
        return x1x2H;
    }

    public void setAh1st_a(OddBean ah1st_a) {
        this.ah1st_a = ah1st_a;
    }

    public void setAh1st_h(OddBean ah1st_h) {
        this.ah1st_h = ah1st_h;
    }

    public void setAh_a(OddBean ah_a) {
        this.ah_a = ah_a;
    }

    public void setAh_h(OddBean ah_h) {
        this.ah_h = ah_h;
    }

    public void setGh_a(OddBean gh_a) {
        this.gh_a = gh_a;
    }

    public void setGh_h(OddBean gh_h) {
        this.gh_h = gh_h;
    }

    public void setOe_e(OddBean oe_e) {
        this.oe_e = oe_e;
    }

    public void setOe_o(OddBean oe_o) {
        this.oe_o = oe_o;
    }

    public void setOu1st_o(OddBean ou1st_o) {
        this.ou1st_o = ou1st_o;
    }

    public void setOu1st_u(OddBean ou1st_u) {
        this.ou1st_u = ou1st_u;
    }

    public void setOu_o(OddBean ou_o) {
        this.ou_o = ou_o;
    }

    public void setOu_u(OddBean ou_u) {
        this.ou_u = ou_u;
    }

    public void setPh_a(OddBean ph_a) {
        this.ph_a = ph_a;
    }

    public void setPh_h(OddBean ph_h) {
        this.ph_h = ph_h;
    }

    public void setSh_a(OddBean sh_a) {
        this.sh_a = sh_a;
    }

    public void setSh_h(OddBean sh_h) {
        this.sh_h = sh_h;
    }

    public void setTgou_o(OddBean tgou_o) {
        this.tgou_o = tgou_o;
    }

    public void setTgou_u(OddBean tgou_u) {
        this.tgou_u = tgou_u;
    }

    public void setTpou_o(OddBean tpou_o) {
        this.tpou_o = tpou_o;
    }

    public void setTpou_u(OddBean tpou_u) {
        this.tpou_u = tpou_u;
    }

    /**
     * The setter for the 1x21st_a entry. Like the other setters, it stores the given reference
     * without copying it.
     */
    public void set_$1x21st_a(OddBean x1x21stA) {
        this.x1x21stA = x1x21stA;
    }

    public void set_$1x21st_d(OddBean x1x21stD) {
        this.x1x21stD = x1x21stD;
    }

    public void set_$1x21st_h(OddBean x1x21stH) {
        this.x1x21stH = x1x21stH;
    }

    public void set_$1x2_a(OddBean x1x2A) {
        this.x1x2A = x1x2A;
    }

    public void set_$1x2_d(OddBean x1x2D) {
        this.x1x2D = x1x2D;
    }

    public void set_$1x2_h(OddBean x1x2H) {
        this.x1x2H = x1x2H;
    }
}
