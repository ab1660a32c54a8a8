/*
 * Stand-in for the Hyphenate (Easemob) chat SDK message (com.hyphenate.chat.EMMessage), which no
 * registry serves. Text messages only.
 */
package com.hyphenate.chat;

public class EMMessage {

    /** A text body; toString gives the text. */
    public static class TextBody {
        private final String message;

        TextBody(String message) {
            this.message = message;
        }

        public String getMessage() {
            return message;
        }

        @Override
        public String toString() {
            return message;
        }
    }

    private final String from;
    private final String to;
    private final TextBody body;
    private final long msgTime;

    EMMessage(String from, String to, String text, long msgTime) {
        this.from = from;
        this.to = to;
        this.body = new TextBody(text);
        this.msgTime = msgTime;
    }

    /** A text message from the logged-in user to the user name to. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(EMClient.getInstance().getCurrentUser(), to, content, System.currentTimeMillis());
    }

    public TextBody getBody() {
        return body;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + ", body:" + body + "}";
    }
}
