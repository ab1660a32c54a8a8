/*
 * Stand-in for the CyvaBex cloud "lemon" user helper (com.cyvabex.cloud.lemon.MtcUser), which no
 * registry serves. It forms the address under which a user id is known to the engine.
 */
package com.cyvabex.cloud.lemon;

public final class MtcUser {

    private MtcUser() {
    }

    /** Joins the id type and the id, e.g. (3, "42") gives "3:42"; null for a null id. */
    public static String Mtc_UserFormUri(int type, String id) {
        if (id == null) {
            return null;
        }
        return type + ":" + id;
    }
}
