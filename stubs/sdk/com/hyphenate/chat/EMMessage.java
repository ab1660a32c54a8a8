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

        @Override
        public String toString() {
            return message;
        }
    }

    private final String to;
    private final TextBody body;

    EMMessage(String to, String text) {
        this.to = to;
        this.body = new TextBody(text);
    }

    /** A text message from the logged-in user to the user name to. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(to, content);
    }

    public TextBody getBody() {
        return body;
    }

    public String getTo() {
        return to;
    }
}
