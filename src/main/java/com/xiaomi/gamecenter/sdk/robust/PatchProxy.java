/*
 * The dispatch helper that a patchable method calls with its arguments, its receiver and its
 * method number. It returns a result that says whether a patch took the call.
 */
package com.xiaomi.gamecenter.sdk.robust;

/**
 * Hotfix runtime: each patchable method asks here first. When its class has a patch loaded
 * that supports the method, the patch runs in its place; with no patch every call is not supported.
 */
public class PatchProxy {

    public static PatchProxyResult proxy(Object[] paramsArray, Object current, ChangeQuickRedirect changeQuickRedirect,
                                         boolean isStatic, int methodNumber, Class[] paramsClass, Class returnType) {
        if (changeQuickRedirect == null) {
            return new PatchProxyResult(false, null);
        }
        // The key is the receiver's class name, the method number and the static flag, for example
        // com.example.Foo:3:false. With a null receiver the key starts with a colon, for example
        // :3:true.
        String methodName = (current == null ? "" : current.getClass().getName()) + ":" + methodNumber + ":" + isStatic;
        Object[] params = new Object[paramsArray.length + 1];
        System.arraycopy(paramsArray, 0, params, 0, paramsArray.length);
        // The receiver is appended as the last argument, so a patch receives n+1 values for n
        // parameters.
        params[paramsArray.length] = current;
        if (!changeQuickRedirect.isSupport(methodName, params)) {
            return new PatchProxyResult(false, null);
        }
        return new PatchProxyResult(true, changeQuickRedirect.accessDispatch(methodName, params));
    }
}
