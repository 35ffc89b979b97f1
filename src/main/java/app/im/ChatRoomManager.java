/*
 * Wraps the RongIM client for one chat room session, using static state: the room id recorded by
 * enterChatRoom, the user set by setCurrentUser, and a retry counter shared by every send. The
 * expected order is init, then connect, then setCurrentUser, then enterChatRoom. sendText and
 * sendWithRetry do nothing while no user is set. Depending on the error code, a failed send is
 * re-sent, answered by rejoining the recorded room, or dropped.
 */
package app.im;

import android.content.Context;
import android.text.TextUtils;

import app.core.base.util.StringResolver;

import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.ChatRoomInfo;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.TextMessage;

public class ChatRoomManager {

    /**
     * Only enterChatRoom sets this. joinChatRoom2 and quitChatRoom2 leave it unchanged, so sends
     * keep targeting the last room entered.
     */
    public static String chatRoomId;

    /**
     * One counter covers all messages, and a success of any message resets it to 0.
     */
    public static int retryCount;

    public static UserInfo currentUser;


    public static int getRetryCount() {
        return retryCount;
    }

    public static int setRetryCount(int retryCount) {
        ChatRoomManager.retryCount = retryCount;
        return retryCount;
    }

    public static int incrementRetryCount() {
        // This is a post-increment, so it returns the count from before the addition.
        return retryCount++;
    }

    public static String getChatRoomId() {
        return chatRoomId;
    }

    public static void connect(String serverToken, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(serverToken, callback);
    }

    public static void getChatRoomInfo2(String chatroomId, int count, RongIMClient.ResultCallback<ChatRoomInfo> callback) {
        RongIMClient.getInstance().getChatRoomInfo(chatroomId, count, ChatRoomInfo.ChatRoomMemberOrder.RC_CHAT_ROOM_MEMBER_ASC, callback);
    }

    public static UserInfo getCurrentUser() {
        return currentUser;
    }

    public static void init(Context context, String appKey) {
        RongIMClient.init(context, appKey, false);
    }

    public static void enterChatRoom(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        ChatRoomManager.chatRoomId = chatRoomId;
        RongIMClient.getInstance().joinChatRoom(ChatRoomManager.chatRoomId, defMessageCount, callback);
    }

    public static void joinChatRoom2(String chatRoomId, int defMessageCount, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().joinChatRoom(chatRoomId, defMessageCount, callback);
    }

    public static void logout2() {
        // Clearing the user first makes later sends return early without calling the client.
        setCurrentUser(null);
        RongIMClient.getInstance().logout();
    }

    public static void quitChatRoom2(String chatroomId, RongIMClient.OperationCallback callback) {
        RongIMClient.getInstance().quitChatRoom(chatroomId, callback);
    }


    /**
     * Attaches the current user to the content and sends the message. On failure it increments the
     * shared counter and re-sends itself while the counter is at most 5. Starting from 0, failures
     * raise the counter to 1 through 5 with a resend each time, and the sixth consecutive failure
     * stops. A message therefore gets at most six attempts.
     */
    public static void sendWithRetry(final Message message) {
        if (currentUser == null) {
            return;
        }
        if (message.getContent() != null) {
            message.getContent().setUserInfo(currentUser);
        }
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
                setRetryCount(0);
            }

            @Override
            public void onError(final Message errorMessage, RongIMClient.ErrorCode e) {
                incrementRetryCount();
                // With no recorded room there is nothing to rejoin or resend to, so the failure is
                // only counted.
                if (TextUtils.isEmpty(getChatRoomId())) {
                    return;
                }
                // Not being in the room triggers a rejoin of the recorded room. This message
                // itself is not re-sent.
                if (e == RongIMClient.ErrorCode.NOT_IN_CHATROOM) {
                    enterChatRoom(getChatRoomId(), -1, new RongIMClient.OperationCallback() {
                        @Override
                        public void onSuccess() {
                        }

                        @Override
                        public void onError(RongIMClient.ErrorCode errorCode) {
                        }
                    });
                    return;
                }
                // These two codes end the attempt without a resend.
                if (e == RongIMClient.ErrorCode.IPC_DISCONNECT || e == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                    return;
                }
                if (ChatRoomManager.getRetryCount() <= 5) {
                    sendWithRetry(errorMessage);
                }
            }
        };
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }


    public static void sendText(String content) {
        // The first send here does not attach user info; it is added only when sendWithRetry
        // re-sends the message.
        if (currentUser == null) {
            return;
        }
        Conversation.ConversationType conversationType = Conversation.ConversationType.CHATROOM;
        // The text goes through StringResolver before it is wrapped, and the message targets the
        // recorded chatRoomId.
        TextMessage messageContent = TextMessage.obtain(StringResolver.resolve("f6abde50", content));
        Message message = Message.obtain(chatRoomId, conversationType, messageContent);
        IRongCallback.ISendMessageCallback callback = new IRongCallback.ISendMessageCallback() {
            @Override
            public void onAttached(Message message) {
            }

            @Override
            public void onSuccess(Message message) {
            }

            @Override
            public void onError(final Message errorMessage, RongIMClient.ErrorCode e) {
                String errorText = "onError--" + e;
                // This condition reduces to e != NOT_IN_CHATROOM. Every other code except
                // disconnect and ban is handed to sendWithRetry, which attaches the user and
                // applies the shared retry limit.
                if (e == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM
                        || e != RongIMClient.ErrorCode.NOT_IN_CHATROOM) {
                    if (e == RongIMClient.ErrorCode.IPC_DISCONNECT || e == RongIMClient.ErrorCode.FORBIDDEN_IN_CHATROOM) {
                        return;
                    }
                    sendWithRetry(errorMessage);
                    return;
                }
                // For NOT_IN_CHATROOM the room is rejoined first, and the message is re-sent only
                // after the join succeeds.
                enterChatRoom(getChatRoomId(), -1, new RongIMClient.OperationCallback() {
                    @Override
                    public void onSuccess() {
                        sendWithRetry(errorMessage);
                    }

                    @Override
                    public void onError(RongIMClient.ErrorCode errorCode) {
                    }
                });
            }
        };
        RongIMClient.getInstance().sendMessage(message, null, null, callback);
    }

    public static void setCurrentUser(UserInfo userInfo) {
        currentUser = userInfo;
    }

    public static void setOnReceiveMessageListener(RongIMClient.OnReceiveMessageListener listener) {
        RongIMClient.setOnReceiveMessageListener(listener);
    }

}
