/*
 * Carries one game room's listing between Android components as a Parcelable: ids, game type,
 * URLs, clock and state strings, time, online count, enabled flag and start and end times.
 * writeToParcel and the Parcel constructor handle all sixteen fields in the same order.
 * getStateData turns the state code into display text using the application's string resources.
 */
package com.milavia.valvilix.games.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;

public class GamesBean implements Parcelable {

    private String gameId;
    private String gameType;
    private String liveUrl;
    private String clock;
    private String state;
    private long time;
    private String roomName;
    private String roomId;
    private int onlineNum;
    private String houseGameState;
    private String chatRoomId;
    private String webViewUrl;
    private String interfaceUrl;

    private boolean enabled;
    private int startTime;
    private int endTime;


    /**
     * Lets callers create an empty instance and fill it through setters.
     */
    public GamesBean() {

    }

    /**
     * The reads mirror writeToParcel field for field. Reading time before state would interpret
     * string bytes as a long and shift every value after it.
     */
    public GamesBean(Parcel in) {
        gameId = in.readString();
        gameType = in.readString();
        liveUrl = in.readString();
        clock = in.readString();
        state = in.readString();
        time = in.readLong();
        roomName = in.readString();
        roomId = in.readString();
        onlineNum = in.readInt();
        houseGameState = in.readString();
        chatRoomId = in.readString();
        webViewUrl = in.readString();
        interfaceUrl = in.readString();
        // enabled travels as one byte. Writing stores 1 or 0, and any nonzero byte reads back as
        // true.
        enabled = in.readByte() != 0;
        startTime = in.readInt();
        endTime = in.readInt();
    }

    /**
     * createFromParcel always delegates to the Parcel constructor, and newArray returns a
     * null-filled array of the requested size.
     */
    public static final Creator<GamesBean> CREATOR = new Creator<GamesBean>() {
        @Override
        public GamesBean createFromParcel(Parcel in) {
            return new GamesBean(in);
        }

        @Override
        public GamesBean[] newArray(int size) {
            return new GamesBean[size];
        }
    };


    public String getChatRoomId() {
        return chatRoomId;
    }


    public String getClock() {
        return clock;
    }


    public int getEndTime() {
        return endTime;
    }

    public String getGameId() {
        return gameId;
    }


    public String getGameType() {
        return gameType;
    }


    public String getHouseGameState() {
        return houseGameState;
    }

    public String getInterfaceUrl() {
        return interfaceUrl;
    }

    public String getLiveUrl() {
        return liveUrl;
    }


    public int getOnlineNum() {
        return onlineNum;
    }

    public String getRoomId() {
        return roomId;
    }

    public String getRoomName() {
        return roomName;
    }

    public int getStartTime() {
        return startTime;
    }

    public String getState() {
        return state;
    }

    /**
     * Maps the state code to localized text from MyApplication's resources. state must be set
     * first, because a switch on a null String throws NullPointerException.
     */
    public String getStateData() {
        // Codes with no case, such as "6" or "7", fall through to default and return this empty
        // string.
        String status = "";
        switch (getState()) {
            case "-1":
                status = MyApplication.getInstance().getString(R.string.tv_no_data);
                break;
            case "0":
                status = MyApplication.getInstance().getString(R.string.close_bet);
                break;
            case "1":
                // The clock string is appended straight after the resource text. With a clock of
                // "15", the result is the bet_start_tip text followed by 15.
                status = MyApplication.getInstance().getString(R.string.bet_start_tip) + getClock();
                break;
            case "2":
                // Only code "2" depends on the game type. Type "61" shows the open_card text and
                // every other type shows tv_open_award_ing, so gameType must be non-null here.
                if (gameType.equals("61")) {
                    status = MyApplication.getInstance().getString(R.string.open_card);
                } else {
                    status = MyApplication.getInstance().getString(R.string.tv_open_award_ing);
                }
                break;
            case "3":
                status = MyApplication.getInstance().getString(R.string.bet_revoke);
                break;
            case "4":
                status = MyApplication.getInstance().getString(R.string.insurance);
                break;
            case "5":
                status = MyApplication.getInstance().getString(R.string.settle_accounts);
                break;
            case "8":
                status = MyApplication.getInstance().getString(R.string.shuffle_cards);

                break;
            default:

                break;
        }
        return status;
    }

    public long getTime() {
        return time;
    }

    public String getWebViewUrl() {
        return webViewUrl;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setChatRoomId(String chatRoomId) {
        this.chatRoomId = chatRoomId;
    }

    public void setClock(String clock) {
        this.clock = clock;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }

    public void setGameType(String gameType) {
        this.gameType = gameType;
    }

    public void setHouseGameState(String houseGameState) {
        this.houseGameState = houseGameState;
    }

    public void setInterfaceUrl(String interfaceUrl) {
        this.interfaceUrl = interfaceUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public void setOnlineNum(int onlineNum) {
        this.onlineNum = onlineNum;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setRoomName(String roomName) {
        this.roomName = roomName;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setWebViewUrl(String webViewUrl) {
        this.webViewUrl = webViewUrl;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order defines the parcel layout that the Parcel constructor reads. A reordered
        // or added field must change in both places together.
        dest.writeString(gameId);
        dest.writeString(gameType);
        dest.writeString(liveUrl);
        dest.writeString(clock);
        dest.writeString(state);
        dest.writeLong(time);
        dest.writeString(roomName);
        dest.writeString(roomId);
        dest.writeInt(onlineNum);
        dest.writeString(houseGameState);
        dest.writeString(chatRoomId);
        dest.writeString(webViewUrl);
        dest.writeString(interfaceUrl);
        // A byte holds the boolean: 1 for true, 0 for false.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(startTime);
        dest.writeInt(endTime);

    }
}
