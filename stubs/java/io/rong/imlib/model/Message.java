/*
 * Stand-in for RongCloud IMLib's message (see io.rong.imlib.RongIMClient): the conversation it
 * belongs to and its content. Parcelable like the real one, since the app puts it in intents.
 */
package io.rong.imlib.model;

import android.os.Parcel;
import android.os.Parcelable;

public class Message implements Parcelable {

    private final String targetId;
    private final Conversation.ConversationType conversationType;
    private final MessageContent content;

    private Message(String targetId, Conversation.ConversationType conversationType, MessageContent content) {
        this.targetId = targetId;
        this.conversationType = conversationType;
        this.content = content;
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        return new Message(targetId, type, content);
    }

    public String getTargetId() {
        return targetId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public MessageContent getContent() {
        return content;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(targetId);
        dest.writeString(conversationType.name());
        dest.writeParcelable(content, flags);
    }

    public static final Creator<Message> CREATOR = new Creator<Message>() {
        @Override
        public Message createFromParcel(Parcel in) {
            String targetId = in.readString();
            Conversation.ConversationType type = Conversation.ConversationType.valueOf(in.readString());
            MessageContent content = in.readParcelable(Message.class.getClassLoader());
            return new Message(targetId, type, content);
        }

        @Override
        public Message[] newArray(int size) {
            return new Message[size];
        }
    };
}
