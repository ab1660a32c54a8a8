/*
 * Host part beside the video-call stand-in (not an SDK class): the other device of a call, which
 * this host does not have. The tests and the start call it where a real peer would act.
 */
package com.cyvabex.cloud.lemon;

public final class FarEnd {

    private FarEnd() {
    }

    /** The callee answers the ringing outgoing call, which then talks; false when none rings. */
    public static boolean answer() {
        return MtcCall.answerOutgoing();
    }

    /** The user caller (his user id) calls this device; the call id, or MtcCall.INVALIDID when no one is logged in. */
    public static int call(String caller) {
        return MtcCall.incoming(caller);
    }
}
