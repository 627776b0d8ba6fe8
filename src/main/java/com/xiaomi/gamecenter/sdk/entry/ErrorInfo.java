/*
 * Immutable code and message; toString includes both, and SDKConnection.onConnectError writes that
 * text to its log.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** Why the game-center service refused or failed a connection. */
public class ErrorInfo {
    private final int code;
    private final String message;

    public ErrorInfo(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "ErrorInfo{code=" + code + ", message=" + message + "}";
    }
}
