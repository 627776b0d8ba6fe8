/*
 * A process-wide map from random UUID strings to callbacks. add stores a callback and returns its
 * id, and get and remove look it up by that id. An entry stays until remove is called with its id.
 */
package com.xiaomi.gamecenter.sdk.entry;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/** Callbacks of calls handed on to an SDK screen, kept by a call id the screen gets in its intent. */
public final class CallModel {
    private static final Map<String, Object> CALLS = new ConcurrentHashMap<>();

    private CallModel() {
    }

    public static String add(Object callback) {
        String callId = UUID.randomUUID().toString();
        CALLS.put(callId, callback);
        return callId;
    }

    public static Object get(String callId) {
        // A null id yields null, because ConcurrentHashMap rejects null keys.
        return callId == null ? null : CALLS.get(callId);
    }

    public static void remove(String callId) {
        if (callId != null) {
            CALLS.remove(callId);
        }
    }
}
