/*
 * Stand-in for the Hyphenate (Easemob) chat SDK chat manager (com.hyphenate.chat.EMChatManager),
 * which no registry serves. There is no chat server here: it does that server's work in memory for
 * this process. A sent message is kept in the conversation of each end, so the receiver finds it
 * once signed in; listeners of the signed-in receiver are told of it.
 */
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {

    private final List<EMMessageListener> listeners = new ArrayList<>();
    /** Each user's conversations by the other user's name, in the order they started. */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private String user;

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

    /** Sends the message from the signed-in user: it goes into the conversation of both ends. */
    public void sendMessage(EMMessage message) {
        List<EMMessageListener> receivers = Collections.emptyList();
        synchronized (this) {
            if (message == null || user == null || TextUtils.isEmpty(message.getTo())) {
                return;
            }
            conversation(user, message.getTo()).add(message);
            if (message.getTo().equals(user)) {
                receivers = new ArrayList<>(listeners);
            } else {
                conversation(message.getTo(), user).add(message);
            }
        }
        for (EMMessageListener listener : receivers) {
            listener.onMessageReceived(Collections.singletonList(message));
        }
    }

    /** The signed-in user's conversation with userName, or null when there has been none. */
    public synchronized EMConversation getConversation(String userName) {
        Map<String, EMConversation> own = conversations.get(user);
        return own == null ? null : own.get(userName);
    }

    /** The signed-in user's conversations by the other user's name, in the order they started. */
    public synchronized Map<String, EMConversation> getAllConversations() {
        Map<String, EMConversation> own = conversations.get(user);
        return own == null ? new LinkedHashMap<String, EMConversation>() : new LinkedHashMap<>(own);
    }

    synchronized void signIn(String userName) {
        user = userName;
    }

    private EMConversation conversation(String owner, String userName) {
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        EMConversation conversation = own.get(userName);
        if (conversation == null) {
            conversation = new EMConversation(userName);
            own.put(userName, conversation);
        }
        return conversation;
    }
}
