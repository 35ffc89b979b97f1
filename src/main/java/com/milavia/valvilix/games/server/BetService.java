/*
 * Background worker that takes intents one at a time on IntentService's worker thread and
 * dispatches them by action string. It joins a RongIM chat room, submits bets, and rebroadcasts
 * incoming chat messages. For a bet, it turns a nested map from the intent's bundle into
 * BetLotteryBean objects and hands them to betRequester, whose reply is shown as a toast.
 * Room-info actions record gameType, which later changes how handleBetInfo normalises chip types.
 * After a successful join, the service registers itself as the message listener, so onReceived
 * forwards messages and broadcastGameResult pulls out game results.
 */
package com.milavia.valvilix.games.server;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.dc6.live.R;
import com.milavia.valvilix.MyApplication;
import com.milavia.valvilix.games.bean.BetDataInfo;
import com.milavia.valvilix.games.bean.BetLotteryBean;
import com.milavia.valvilix.games.bean.Chips;
import com.milavia.valvilix.live.bean.ChatMessage;

import app.bet.callback.BetCallback;
import app.bet.callback.EmptyBetCallback;
import app.im.ChatRoomManager;
import app.game.common.NetworkUtil;
import app.game.common.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BetService extends IntentService
        implements RongIMClient.OnReceiveMessageListener {
    /**
     * Set by the join and quit actions from the intent's chatRoomId extra; joinChatRoom retries
     * with its own parameter, not this field.
     */
    public String chatRoomId;
    /**
     * Only the h.game and vip.game room-info actions write this field, and handleBetInfo reads it.
     * While it is still null, !"1063".equals(null) is true, so chip type 0 is rewritten to 10.
     */
    public String gameType;
    /**
     * If nothing has been assigned, handleBetInfo creates an EmptyBetCallback and stores it here,
     * so later bets reuse it.
     */
    public BetCallback betRequester;
    /**
     * Shared across join attempts. It is reset to 0 after a successful join or after the fifth
     * failure in a row.
     */
    public int retryCount = 0;

    public BetService() {
        super("betService");
    }

    @Override
    public void onHandleIntent(@Nullable Intent intent) {
        if (intent == null) {
            return;
        }

        if (intent.getAction() == null) {
            return;
        }

        // An action not listed below matches no case and is ignored.
        switch (intent.getAction()) {
            case "bet.info": {
                handleBetInfo(intent);
                break;
            }
            case "fast.bet.info":
                handleFastBetInfo(intent);
                break;
            case "h.game.room.info":
                handleHGameRoomInfo(intent);
                break;
            case "vip.game.room.info":
                handleVipGameRoomInfo(intent);
                break;
            case "join.room":
                handleJoinRoom(intent);
                break;
            // Changing game runs three steps in order on the same intent: leave the room named by
            // its chatRoomId, join that room, then handle fast-bet info for its gameType.
            case "change.game":
                handleQuitChatRoom(intent);
                handleJoinRoom(intent);
                handleFastBetInfo(intent);
                break;
            case "quit.chat.room":
                handleQuitChatRoom(intent);
                break;
            case "send.chat.msg":
                handleSendChatMsg(intent);
                break;
            case "anchor.list":
                loadAnchorList();
                break;
        }
    }

    public void loadAnchorList() {


    }

    public final void handleFastBetInfo(Intent intent) {
        intent.getStringExtra("gameType");

    }

    public final void handleVipGameRoomInfo(Intent intent) {
        intent.getStringExtra("roomId");
        gameType = intent.getStringExtra("gameType");
    }


    public final void handleHGameRoomInfo(Intent intent) {
        intent.getStringExtra("roomId");
        gameType = intent.getStringExtra("gameType");
    }

    public final void handleJoinRoom(Intent intent) {
        this.chatRoomId = intent.getStringExtra("chatRoomId");
        joinChatRoom(chatRoomId);
    }

    /**
     * Entering the room is asynchronous, and on error the callback calls this method again with
     * the same id, so retries chain through callbacks rather than a loop. With five errors in a
     * row, the counter goes from 1 to 4 with a retry each time and a connecting toast only at 3;
     * the fifth error stops retrying.
     */
    public final void joinChatRoom(String chatRoomId) {
        ChatRoomManager.enterChatRoom(chatRoomId, -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                retryCount = 0;
                // Registering only after success means messages reach onReceived only once some
                // join has worked.
                RongIMClient.setOnReceiveMessageListener(BetService.this);
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                String msg = "加入聊天室失败 ！" + errorCode;
                retryCount++;
                if (retryCount < 5) {
                    BetService.this.joinChatRoom(chatRoomId);
                    if (retryCount % 3 == 0) {
                        ToastUtil.showErrorToast(MyApplication.getInstance().
                                getString(R.string.tv_rong_room_connecting));
                    }
                } else {
                    retryCount = 0;
                }
            }
        });
    }

    public final void handleBetInfo(Intent intent) {

        Bundle bundle = intent.getBundleExtra("bundle");
        // The bundle must hold betMap, keyed by bet type, where each value maps chip type to bet
        // point. The cast is unchecked, so a map of another shape fails only when its entries are
        // read.
        Map<Integer, Map<Integer, Integer>> betMap =
                (Map<Integer, Map<Integer, Integer>>) bundle.getSerializable("betMap");
        List<BetLotteryBean> list = new ArrayList<>();
        if (betMap == null) {
            return;
        }
        // Example: betMap {3: {0: 100, 5: 20}} with gameType "1001" yields one BetLotteryBean of
        // bet type 3 holding chips (3, 10, "100") and (3, 5, "20"). With gameType "1063", the
        // first chip keeps type 0.
        for (Map.Entry<Integer, Map<Integer, Integer>> entry1 : betMap.entrySet()) {
            int betType = entry1.getKey();
            List<Chips> chipsList = new ArrayList<>();
            Map<Integer, Integer> value = entry1.getValue();
            for (Map.Entry<Integer, Integer> entry2 : value.entrySet()) {
                int chipsType = entry2.getKey();
                int betPoint = entry2.getValue();
                Chips chips = new Chips();
                chips.setBetType(betType);
                if (0 == chipsType && !"1063".equals(gameType)) {
                    chipsType = 10;
                }
                chips.setChipsType(chipsType);
                chips.setBetPoint(String.valueOf(betPoint));
                chipsList.add(chips);
            }
            BetLotteryBean betLotteryBean = new BetLotteryBean();
            betLotteryBean.setBetType(betType);
            betLotteryBean.setChips(chipsList);
            list.add(betLotteryBean);
        }
        if (betRequester == null) {
            betRequester = new EmptyBetCallback();
        }
        String gameId = bundle.getString("gameId");
        String roomId = bundle.getString("roomId");
        String msg = "gameId >> " + gameId + " roomId >> " + roomId;
        // gameType, roomId, chatRoomId and content come from the bundle, not from the service
        // fields; showBetTip is passed as the result handler.
        betRequester.onBet(gameId, bundle.getString("gameType"), list,
                roomId, bundle.getString("chatRoomId"), this::showBetTip, bundle.getString("content"));
    }

    /**
     * On success it shows the fixed success tip string. Otherwise data is cast to String and
     * shown, so the callback is expected to pass the message text.
     */
    private void showBetTip(boolean flag, Object data) {
        if (flag) {
            ToastUtil.showToast(getString(R.string.bet_success_tip));
        } else {
            ToastUtil.showToast((String) data);
        }
    }

    public final void handleQuitChatRoom(Intent intent) {
        chatRoomId = intent.getStringExtra("chatRoomId");


    }

    public final void handleSendChatMsg(Intent intent) {
        // The toast does not return early, so the method continues whether or not the network is
        // connected.
        if (!NetworkUtil.isNetworkConnected(this)) {
            ToastUtil.showToast("聊天室连接中");
        }
        String text = intent.getStringExtra("chatRoomId");
        if (ChatRoomManager.getCurrentUser() != null) {
            ChatRoomManager.getCurrentUser();
            ChatMessage chatMessage = new ChatMessage();

            Conversation.ConversationType type = Conversation.ConversationType.CHATROOM;
        }
        String msg = "code >> " + this.hashCode();

    }

    /**
     * Every received message is rebroadcast under get.chat.msg1, with the Message as an extra,
     * before the game-result filter runs; the method returns false in all cases.
     */
    @Override
    public boolean onReceived(io.rong.imlib.model.Message message, int i) {
        Intent intent = new Intent();
        intent.setAction("get.chat.msg1");
        intent.putExtra("msg", message);
        sendBroadcast(intent);
        broadcastGameResult(message);
        return false;
    }

    /**
     * A message produces a game.result broadcast only when all of these hold: chat-room type,
     * target equal to the current game's chat room id, text content, JSON type 1, mType 11, and
     * data.gameType other than "61".
     */
    public final void broadcastGameResult(Message message) {
        if (message.getConversationType() == Conversation.ConversationType.CHATROOM) {
            if (message.getTargetId().equals(BetDataInfo.getInstance().getGameBean().getChatRoomId())) {
                if (!(message.getContent() instanceof TextMessage)) {
                    return;
                }
                TextMessage textMessage = (TextMessage) message.getContent();
                try {
                    JSONObject receive = new JSONObject(textMessage.getContent());
                    String msg = "service 游戏信息 >> " + receive.toString();
                    // optInt returns 0 for a missing or non-numeric key, so such messages are
                    // dropped here without throwing.
                    if (1 != receive.optInt("type")) {
                        return;
                    }
                    if (receive.optInt("mType") == 11) {
                        // Unlike the opt calls, getJSONObject throws when data is missing or not
                        // an object. The catch below then prints the error, and nothing is
                        // broadcast.
                        JSONObject data = receive.getJSONObject("data");
                        if (data.optString("gameType").equals("61")) {
                            return;
                        }
                        Intent intent = new Intent();
                        intent.setAction("game.result");
                        Bundle bundle = new Bundle();
                        // The result travels as the JSON text of data inside a Bundle stored under
                        // the extra named result, so receivers must parse it again.
                        bundle.putString("data", data.toString());
                        intent.putExtra("result", bundle);
                        sendBroadcast(intent);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

        }

    }
}
