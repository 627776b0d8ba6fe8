/*
 * Only PatchProxy builds these, through the package-private constructor; when isSupported is
 * false, the result is null.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Outcome of a hotfix dispatch: whether a patch ran the method, and what it returned.
 */
public class PatchProxyResult {
    public boolean isSupported;
    public Object result;

    PatchProxyResult(boolean supported, Object result) {
        this.isSupported = supported;
        this.result = result;
    }
}
