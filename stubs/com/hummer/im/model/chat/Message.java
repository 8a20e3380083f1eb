// Stand-in for the Hummer IM SDK (not part of this module): a chat message (sender, receiver, content, push part, time, uuid, state).
package com.hummer.im.model.chat;

import com.hummer.im.model.id.Identifiable;
import com.hummer.im.model.id.User;

import java.util.UUID;

public class Message {
    /** A message state; Revoked is the one the stand-in sets. */
    public interface State {
    }

    private String uuid = UUID.randomUUID().toString();
    private User sender;
    private Identifiable receiver;
    private Content content;
    private PushContent pushContent;
    private long timestamp;
    private State state;

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public User getSender() {
        return sender;
    }

    public void setSender(User sender) {
        this.sender = sender;
    }

    public Identifiable getReceiver() {
        return receiver;
    }

    public void setReceiver(Identifiable receiver) {
        this.receiver = receiver;
    }

    public Content getContent() {
        return content;
    }

    public void setContent(Content content) {
        this.content = content;
    }

    public PushContent getPushContent() {
        return pushContent;
    }

    public void setPushContent(PushContent pushContent) {
        this.pushContent = pushContent;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public State getState() {
        return state;
    }

    public void setState(State state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "Message{uuid=" + uuid + ", sender=" + sender + ", receiver=" + receiver + ", content=" + content
                + ", timestamp=" + timestamp + ", state=" + state + "}";
    }
}
