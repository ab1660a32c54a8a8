/*
 * Holds two int type codes (TEACHER 1, SERVICE 2) and four String key names as public static
 * fields.
 */
package com.allavex.borderless.student.constant;

/**
 * 用户端
 */
public class S_Constant {
    public static int TEACHER = 1;
    public static int SERVICE = 2;
    public static String SERVICE_TITLE_NAME = "serviceTitleName";
    public static String SERVICE_TYPE_ID = "serviceTypeId";
    public static String TEACHER_ID = "teacherId";
    public static String FROM_CHAT_FRAGMENT = "fromChatFragment";
}
