package com.xiaomi.gamecenter.sdk.robust;

/**
 * Outcome of a hotfix dispatch, read as isSupported/result or, in the short form, a/b.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;
    public boolean a;
    public Object b;

    PatchProxyResult(boolean supported, Object result) {
        this.isSupported = supported;
        this.result = result;
        this.a = supported;
        this.b = result;
    }
}
