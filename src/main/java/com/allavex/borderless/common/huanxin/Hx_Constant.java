package com.allavex.borderless.common.huanxin;

import com.hyphenate.easeui.EaseConstant;

/**
 * 环信模块 常量
 */
public class Hx_Constant extends EaseConstant {

    // 机器人相关
    /**
     * 聊天机器人username
     */
    public static final String CHAT_ROBOT = "item_robots";
    /**
     * 消息类型为机器人
     */
    public static final String MESSAGE_ATTR_ROBOT_MSGTYPE = "msgtype";

    /**
     * SharedPreferences_name
     */
    public static final String SHARE_PREFERENCES_KEY = "hx_sp";

    /**
     * 账号在别处登录
     */
    public static final String ACCOUNT_CONFLICT = "conflict";
    /**
     * 账号被移除
     */
    public static final String ACCOUNT_REMOVED = "account_removed";
    /**
     * 账号被禁用
     */
    public static final String ACCOUNT_FORBIDDEN = "user_forbidden";


    /**
     * 新好友
     */
    public static final String NEW_FRIENDS_USERNAME = "item_new_friends";
    /**
     * 群聊
     */
    public static final String GROUP_USERNAME = "item_groups";
    /**
     * 聊天室
     */
    public static final String CHAT_ROOM = "item_chatroom";

    /**
     * 联系人数据发生变化
     */
    public static final String ACTION_CONTACT_CHANAGED = "action_contact_changed";
    /**
     * 群数据发生变化
     */
    public static final String ACTION_GROUP_CHANAGED = "action_group_changed";


}
