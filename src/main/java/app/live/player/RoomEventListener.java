package app.live.player;

import com.milavia.valvilix.games.bean.GameInfo;
import com.milavia.valvilix.games.bean.GamesBean;
import com.milavia.valvilix.live.bean.ChatMessage;

import org.json.JSONObject;

import io.rong.imlib.model.Message;

/**
 * What the live room (LiveActivity) tells the anchor page on screen (LiveAnchorFragment).
 */
public interface RoomEventListener {

    /** Game round status text (countdown or state) in the given colour; isOpen while bets are taken. */
    void onRoomStatus(String status, int color, boolean isOpen, String gameId);

    /** Shows or hides the page's bottom bar; isReset also applies it to the bet icon and timer. */
    void onAudienceChanged(int visibility, boolean isReset);

    /** The anchor chat room was joined: the member count is due for a refresh. */
    void onClose();

    /** The room's current game changed (null when there is none). */
    void onGameListUpdated(GamesBean game);

    /** A message this user sent, echoed locally: type 1 entry banner, 2 chat row. */
    void onMessageSent(ChatMessage message, int type);

    /** A gift this user sent (the "data" part of the actionId 7 message). */
    void onJsonEvent(JSONObject data);

    /** A message received in the anchor chat room. */
    void onRongMessage(Message message, int left);

    /** A ready-made chat row. */
    void onChatMessage(ChatMessage message);

    /** Game details for the header; animate plays the header's slide. */
    void onGameSelected(GamesBean game, GameInfo info, boolean animate);
}
