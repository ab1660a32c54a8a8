/*
 * Robot chat user; the username is lowercased before it is passed to EaseUser.
 */
package com.allavex.borderless.common.huanxin.bean;

import com.hyphenate.easeui.domain.EaseUser;

/**
 * 环信的机器人信息，用户名转为小写
 */
public class RobotUser extends EaseUser {

    public RobotUser(String username) {
        super(username.toLowerCase());
    }

}
