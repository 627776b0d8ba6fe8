/*
 * Gets a string from MessageFactory.buildQueryMessage using the app id, the query parameter and
 * the package version, parses it as JSON, and reports to RewardListener. A status of 200 leads to
 * onSuccess with the result text, error message and an oversea flag. Any other status leads to
 * onError with that status, and an exception leads to onError(-1). Each branch first sends one
 * tracking event, numbered 2051, 2052 or 2053.
 */
package com.xiaomi.gamecenter.sdk;

import android.content.pm.PackageInfo;

import com.xiaomi.gamecenter.sdk.protocol.MessageFactory;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.statistics.OneTrackNumBean;

import org.json.JSONObject;

import protection.strings.decoder.runtime.impl.ExitDialogWorker;
import protection.strings.decoder.runtime.impl.ResourceLookup;

/**
 * this task will exec query reward
 */
public class QueryRewardTask implements Runnable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public final MiCommplatform commplatform;
    public final String queryParam;
    public final PackageInfo packageInfo;
    public final RewardListener listener;
    
    public QueryRewardTask(MiCommplatform commplatform, String queryParam, 
                            PackageInfo packageInfo, RewardListener listener) {
        this.commplatform = commplatform;
        this.queryParam = queryParam;
        this.packageInfo = packageInfo;
        this.listener = listener;
    }

    @Override
    public void run() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 182, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // This call is outside the try, so an exception from it, or a null packageInfo, escapes
        // run() without reaching the listener.
        String data = MessageFactory.buildQueryMessage(MiCommplatform.sApplication,
                MiCommplatform.appInfo.getAppId(), queryParam, packageInfo.versionCode,
                packageInfo.versionName);
        try {
            JSONObject jsonObject = new JSONObject(data);
            // status and resultStr read the same key, once as an int and once as a string. optInt
            // yields 0 when the key is missing or not numeric, and 0 falls into the error branch.
            int status = jsonObject.optInt(ResourceLookup.lookupString(new byte[]{}, 96));
            String resultStr = jsonObject.optString(ResourceLookup.lookupString(new byte[]{}, 96));
            String errMsg = jsonObject.optString(ResourceLookup.lookupString(new byte[]{}, 22));
            // The oversea flag defaults to false when absent.
            boolean isFromOversea = jsonObject.optBoolean(ExitDialogWorker.lookupString(new byte[]{}, 226), false);
            if (200 == status) {
                OneTrackNumBean build = new OneTrackNumBean.Builder()
                        .num(2051)
                        .step(String.valueOf(isFromOversea)).build();
                DataCollectFactory.getInstance().trackNum(build);
                listener.onSuccess(resultStr, errMsg, isFromOversea);
            } else {
                OneTrackNumBean build = new OneTrackNumBean.Builder()
                        .num(2052)
                        .step(String.valueOf(status)).build();
                DataCollectFactory.getInstance().trackNum(build);
                listener.onError(status);
            }
        } catch (Exception e) {
            OneTrackNumBean build = new OneTrackNumBean.Builder()
                    .num(2053)
                    .step(e.getMessage()).build();
            DataCollectFactory.getInstance().trackNum(build);
            e.printStackTrace();
            // -1 is reported for every caught exception, including one thrown by onSuccess or
            // onError inside the try. In that case the listener can receive a second callback.
            listener.onError(-1);
        }

    }

}
