/*
 * Stand-in for the Umeng share SDK settings (com.umeng.socialize.Config), which no registry serves.
 */
package com.umeng.socialize;

public class Config {
    /** Sina Weibo's authorisation redirect address. */
    public static String REDIRECT_URL = "";
    public static boolean DEBUG = false;
}
