/*
 * Stand-in for the Hyphenate EaseUI kit user (com.hyphenate.easeui.domain.EaseUser), which no
 * registry serves.
 */
package com.hyphenate.easeui.domain;

public class EaseUser {

    public EaseUser(String username) {
    }
}
