/*
 * Stand-in for the Hyphenate EaseUI kit user (com.hyphenate.easeui.domain.EaseUser), which no
 * registry serves.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    private final String username;

    public EaseUser(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
