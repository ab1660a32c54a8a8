/*
 * Stand-in for the Hyphenate (Easemob) chat SDK chat manager (com.hyphenate.chat.EMChatManager),
 * which no registry serves. There is no chat server here: a sent message is kept in its
 * conversation in memory and no message ever arrives from others.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    private final Map<String, EMConversation> conversations = new LinkedHashMap<>();

    EMChatManager() {
    }

    public synchronized void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Puts the message into the conversation with its receiver. */
    public synchronized void sendMessage(EMMessage message) {
        if (message == null || TextUtils.isEmpty(message.getTo())) {
            return;
        }
        conversation(message.getTo()).add(message);
    }

    /** The conversation with userName, or null when there has been none. */
    public synchronized EMConversation getConversation(String userName) {
        return conversations.get(userName);
    }

    /** All conversations by the other user's name, in the order they started. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        return new LinkedHashMap<>(conversations);
    }

    synchronized void clear() {
        conversations.clear();
    }

    private EMConversation conversation(String userName) {
        EMConversation conversation = conversations.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            conversations.put(userName, conversation);
        }
        return conversation;
    }
}
