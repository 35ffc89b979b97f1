/*
 * Describes one sports match, which Gson parses from JSON through objectFromData; that method
 * returns null for a null or empty string. The match carries team and category identifiers,
 * schedule text, score, red-card counts, odds, and live-stream flags and links, all read and
 * written through accessors with no logic. Because it is Serializable it can be put in a Bundle.
 * ScoreBean, OddsMap and OddsMapList must then also be Serializable, or writing an instance where
 * one of those fields is non-null throws NotSerializableException.
 */
package com.milavia.valvilix.beans;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.List;

public class MatchBean implements Serializable {

    /**
     * awayTeamId : 00000000-0000-0000-0000-000000000000
     * awayTeamName : null
     * homeTeamId : 00000000-0000-0000-0000-000000000000
     * homeTeamName : null
     * matchId : 9450670a-6698-5960-89ce-9fbe0b278b1c
     * matchName : null
     * isLive : true
     * sportCategoryId : 00000000-0000-0000-0000-000000000000
     * sportCategoryName : 足球
     * seasonId : 00000000-0000-0000-0000-000000000000
     * bestOf : null
     * bestOfName : null
     * matchScheduled : 2019-11-25T10:30:00
     * score : {"homeTeamZGoal":0}
     * totalMarketAmount : 0
     * neutralPosition : false
     * homeTeamRedCard : 0
     * awayTeamRedCard : 0
     * dominantTeam : 0
     * isVideo : false
     * oddsMap : {"1X":[1,2,3,4,5,6],"1X2":[1.1,2.2,3.3,4.4,5.5,6.6]}
     */

    private String awayTeamId;
    /**
     * Team and match names can be JSON null, as in the sample, and then stay null, so check them
     * before display.
     */
    private String awayTeamName;
    private String homeTeamId;
    private String homeTeamName;
    private String matchId;
    private String matchName;
    /**
     * Gson reads the JSON key isLive straight into this field. The accessors isIsLive and
     * setIsLive keep the bean property name isLive.
     */
    private boolean isLive;
    private String sportCategoryId;
    private String sportCategoryName;
    private String sportId; //体育Id
    private String seasonId;
    /**
     * bestOf and bestOfName are both Strings and may be null, as in the sample.
     */
    private String bestOf;
    private String bestOfName;
    /**
     * Kept as raw ISO-8601 style text with no offset, as in the sample, so parsing and time zone
     * handling are left to the caller.
     */
    private String matchScheduled;
    /**
     * Gson builds a ScoreBean from the score JSON object and silently drops any key that has no
     * matching ScoreBean field.
     */
    private ScoreBean score;
    /**
     * Because this is an int, like the other int fields, Gson throws JsonSyntaxException if the
     * JSON gives a fractional or out-of-range number here.
     */
    private int totalMarketAmount;
    private boolean neutralPosition;
    private int homeTeamRedCard;
    private int awayTeamRedCard;
    private int dominantTeam;
    /**
     * The JSON key is isVideo, matching the field name. The accessors isVideo and setVideo expose
     * it to bean tools as a property named video.
     */
    private boolean isVideo; //是否视频直播

    /**
     * In the sample, oddsMap is an object whose string keys, such as 1X and 1X2, each map to a
     * numeric array. Which keys survive depends on the fields of the OddsMap type, because Gson
     * drops any key it cannot match.
     */
    private OddsMap oddsMap;

    /**
     * oddsMapList and the fields after it are not in the sample. When the JSON omits them, Gson
     * leaves the list and links null and the flags false.
     */
    private List<OddsMapList> oddsMapList;
    private boolean liveBroadcast; //是否快点转播
    private boolean provideLive; //提供直播
    /**
     * Each of the three stream links can be null on its own, so callers check each one separately.
     */
    private String urlOne; //直播链接1
    private String urlTwo; //直播链接2
    private String urlThree; //直播链接3
    private boolean provideVideo; //提供视频

    /**
     * A fresh Gson is created on each call. Malformed JSON throws JsonSyntaxException instead of
     * returning null.
     */
    public static MatchBean objectFromData(String str) {

        return new Gson().fromJson(str, MatchBean.class);
    }

    public String getAwayTeamId() {
        return awayTeamId;
    }

    public String getAwayTeamName() {
        return awayTeamName;
    }

    public int getAwayTeamRedCard() {
        return awayTeamRedCard;
    }

    public String getBestOf() {
        return bestOf;
    }

    public String getBestOfName() {
        return bestOfName;
    }

    public int getDominantTeam() {
        return dominantTeam;
    }

    public String getHomeTeamId() {
        return homeTeamId;
    }

    public String getHomeTeamName() {
        return homeTeamName;
    }

    public int getHomeTeamRedCard() {
        return homeTeamRedCard;
    }

    public String getMatchId() {
        return matchId;
    }

    public String getMatchName() {
        return matchName;
    }

    public String getMatchScheduled() {
        return matchScheduled;
    }

    public OddsMap getOddsMap() {
        return oddsMap;
    }

    public List<OddsMapList> getOddsMapList() {
        return oddsMapList;
    }

    public ScoreBean getScore() {
        return score;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public String getSportCategoryId() {
        return sportCategoryId;
    }

    public String getSportCategoryName() {
        return sportCategoryName;
    }

    public String getSportId() {
        return sportId;
    }

    public int getTotalMarketAmount() {
        return totalMarketAmount;
    }

    public String getUrlOne() {
        return urlOne;
    }

    public String getUrlThree() {
        return urlThree;
    }

    public String getUrlTwo() {
        return urlTwo;
    }

    public boolean isIsLive() {
        return isLive;
    }

    public boolean isLiveBroadcast() {
        return liveBroadcast;
    }

    public boolean isNeutralPosition() {
        return neutralPosition;
    }

    public boolean isProvideLive() {
        return provideLive;
    }

    public boolean isProvideVideo() {
        return provideVideo;
    }

    public boolean isVideo() {
        return isVideo;
    }

    public void setAwayTeamId(String awayTeamId) {
        this.awayTeamId = awayTeamId;
    }

    public void setAwayTeamName(String awayTeamName) {
        this.awayTeamName = awayTeamName;
    }

    public void setAwayTeamRedCard(int awayTeamRedCard) {
        this.awayTeamRedCard = awayTeamRedCard;
    }

    public void setBestOf(String bestOf) {
        this.bestOf = bestOf;
    }

    public void setBestOfName(String bestOfName) {
        this.bestOfName = bestOfName;
    }

    public void setDominantTeam(int dominantTeam) {
        this.dominantTeam = dominantTeam;
    }

    public void setHomeTeamId(String homeTeamId) {
        this.homeTeamId = homeTeamId;
    }

    public void setHomeTeamName(String homeTeamName) {
        this.homeTeamName = homeTeamName;
    }

    public void setHomeTeamRedCard(int homeTeamRedCard) {
        this.homeTeamRedCard = homeTeamRedCard;
    }

    public void setIsLive(boolean isLive) {
        this.isLive = isLive;
    }

    public void setLiveBroadcast(boolean liveBroadcast) {
        this.liveBroadcast = liveBroadcast;
    }

    public void setMatchId(String matchId) {
        this.matchId = matchId;
    }

    public void setMatchName(String matchName) {
        this.matchName = matchName;
    }

    public void setMatchScheduled(String matchScheduled) {
        this.matchScheduled = matchScheduled;
    }

    public void setNeutralPosition(boolean neutralPosition) {
        this.neutralPosition = neutralPosition;
    }

    public void setOddsMap(OddsMap oddsMap) {
        this.oddsMap = oddsMap;
    }

    public void setOddsMapList(List<OddsMapList> oddsMapList) {
        this.oddsMapList = oddsMapList;
    }

    public void setProvideLive(boolean provideLive) {
        this.provideLive = provideLive;
    }

    public void setProvideVideo(boolean provideVideo) {
        this.provideVideo = provideVideo;
    }

    public void setScore(ScoreBean score) {
        this.score = score;
    }

    public void setSeasonId(String seasonId) {
        this.seasonId = seasonId;
    }

    public void setSportCategoryId(String sportCategoryId) {
        this.sportCategoryId = sportCategoryId;
    }

    public void setSportCategoryName(String sportCategoryName) {
        this.sportCategoryName = sportCategoryName;
    }

    public void setSportId(String sportId) {
        this.sportId = sportId;
    }

    public void setTotalMarketAmount(int totalMarketAmount) {
        this.totalMarketAmount = totalMarketAmount;
    }

    public void setUrlOne(String urlOne) {
        this.urlOne = urlOne;
    }

    public void setUrlThree(String urlThree) {
        this.urlThree = urlThree;
    }

    public void setUrlTwo(String urlTwo) {
        this.urlTwo = urlTwo;
    }

    public void setVideo(boolean video) {
        isVideo = video;
    }
}
