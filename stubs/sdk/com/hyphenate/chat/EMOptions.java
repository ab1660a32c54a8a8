/*
 * Stand-in for the Hyphenate (Easemob) chat SDK options (com.hyphenate.chat.EMOptions), which no
 * registry serves.
 */
package com.hyphenate.chat;

public class EMOptions {

    private boolean acceptInvitationAlways = true;

    public void setAcceptInvitationAlways(boolean value) {
        acceptInvitationAlways = value;
    }
}
