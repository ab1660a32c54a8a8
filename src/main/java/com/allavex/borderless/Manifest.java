/*
 * Holds the JPush message permission name as a string constant.
 */
package com.allavex.borderless;

public final class Manifest {
    public static final class permission {
        public static final String JPUSH_MESSAGE="com.allavex.borderless.permission.JPUSH_MESSAGE";
    }
}
