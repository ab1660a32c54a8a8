/*
 * Stand-in for the Umeng-bundled Facebook request class (com.umeng.facebook.GraphRequest), which no
 * registry serves. The app uses only its log tag.
 */
package com.umeng.facebook;

public class GraphRequest {
    public static final String TAG = GraphRequest.class.getSimpleName();
}
