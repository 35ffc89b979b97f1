/*
 * Holds one bet as a mutable, Serializable value: who bets (user id, name, nickname, token,
 * session, web id), where (room, chat room, anchor, game and game type), and what (betList of
 * lines of type T, plus gameBetInfo as a string). Most fields have only setters; only gameType,
 * roomId, gameBetInfo and betList can be read back in code, so the rest leave the object only
 * through whatever serializes its fields.
 */
package com.milavia.valvilix.games.bean;

import java.io.Serializable;
import java.util.List;

/**
 * A room-game bet: the JSON body of api/memberBet and api/memberLotteryGameBet, and the bet
 * carried in chat-room bet messages (GameRoomBean<GameBetInfo<BetBean<T>>>). T is the bet line
 * type (BetBJLList or BetLotteryList).
 */
public class BetBean<T> implements Serializable {
    /**
     * The one numeric field; it stays 0 unless setAnchorId is called.
     */
    private int anchorId;
    private String chatRoomId;
    private String gameId;
    private String gameType;
    private String nickname;
    private String roomId;
    private String sessionId;
    private String token;
    private String userId;
    private String username;
    private String webId;
    private String gameBetInfo;
    /**
     * setBetList stores the caller's list itself, so later changes to that list show in the bet;
     * Java serialization of the bet also needs each line of type T to be serializable.
     */
    private List<T> betList;

    public void setAnchorId(int anchorId) {
        this.anchorId = anchorId;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public String getGameType() {
        return gameType;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setWebId(String webId) {
        this.webId = webId;
    }

    public String getGameBetInfo() {
        return gameBetInfo;
    }

    public void setGameBetInfo(String gameBetInfo) {
        this.gameBetInfo = gameBetInfo;
    }

    public List<T> getBetList() {
        return betList;
    }

    public void setBetList(List<T> betList) {
        this.betList = betList;
    }
}
