/*
 * Holds one live match record parsed from JSON: home and away names, a comp value, match time, id,
 * status, sport id, an otherid value and three push URLs. Every field is a String, including the
 * ids and the status, so comparing them with numbers needs parsing first. objectFromData is the
 * only method that builds it, and the rest are accessors.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;

public class SportLive implements Serializable {

    /**
     * Gson's default naming maps each JSON key to the field with exactly the same name. Renaming a
     * field here, for example to camel case, breaks the mapping for that key unless a
     * SerializedName annotation is added.
     */
    private String pushurl2;
    private String away;
    private String comp;
    private String pushurl1;
    private String match_time;
    private String pushurl3;
    private String match_id;
    private String sport_id;
    private String match_status;
    private String home;
    private String otherid;

    /**
     * A fresh Gson parses the text. Any key without a matching field is ignored, and any missing
     * key leaves its field null.
     */
    public static SportLive objectFromData(String str) {

        return new Gson().fromJson(str, SportLive.class);
    }


    public String getAway() {
        return away;
    }

    public String getComp() {
        return comp;
    }

    public String getHome() {
        return home;
    }

    public String getMatch_id() {
        return match_id;
    }

    public String getMatch_status() {
        return match_status;
    }

    public String getMatch_time() {
        return match_time;
    }

    public String getOtherid() {
        return otherid;
    }

    public String getPushurl1() {
        return pushurl1;
    }

    public String getPushurl2() {
        return pushurl2;
    }

    public String getPushurl3() {
        return pushurl3;
    }

    public String getSport_id() {
        return sport_id;
    }

    public void setAway(String away) {
        this.away = away;
    }

    public void setComp(String comp) {
        this.comp = comp;
    }

    public void setHome(String home) {
        this.home = home;
    }

    public void setMatch_id(String match_id) {
        this.match_id = match_id;
    }

    public void setMatch_status(String match_status) {
        this.match_status = match_status;
    }

    public void setMatch_time(String match_time) {
        this.match_time = match_time;
    }

    public void setOtherid(String otherid) {
        this.otherid = otherid;
    }

    public void setPushurl1(String pushurl1) {
        this.pushurl1 = pushurl1;
    }

    public void setPushurl2(String pushurl2) {
        this.pushurl2 = pushurl2;
    }

    public void setPushurl3(String pushurl3) {
        this.pushurl3 = pushurl3;
    }

    public void setSport_id(String sport_id) {
        this.sport_id = sport_id;
    }
}
