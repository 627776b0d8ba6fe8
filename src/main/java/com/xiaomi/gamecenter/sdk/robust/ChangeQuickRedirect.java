/*
 * PatchProxy calls isSupport first and calls accessDispatch only when it returns true, with the
 * same key and the same arguments.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * A loaded hotfix patch: it says which methods it replaces and runs them in their place.
 */
public interface ChangeQuickRedirect {
    boolean isSupport(String methodName, Object[] paramsArray);

    Object accessDispatch(String methodName, Object[] paramsArray);
}
