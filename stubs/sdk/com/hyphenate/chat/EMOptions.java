/*
 * Stand-in for the Hyphenate (Easemob) chat SDK options (com.hyphenate.chat.EMOptions), which no
 * registry serves.
 */
package com.hyphenate.chat;

public class EMOptions {

    /** No contact invitation ever arrives here, so there is nothing to accept. */
    public void setAcceptInvitationAlways(boolean value) {
    }
}
