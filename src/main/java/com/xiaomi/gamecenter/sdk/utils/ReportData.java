/*
 * Collects analytics reports for the game SDK: init fills a header bean with device, locale,
 * time-zone and version data for DataSDK, and startEvent begins a new trace with a fresh page
 * queue and DataSDK's header. Every click, view, back and anti method ends by posting a task to
 * one Handler on a dedicated background thread. Reports are therefore built off the caller's
 * thread, one at a time, in posting order. The many overloads only fill absent arguments with
 * null. State is static and shared: startEvent must run before initHeader, and setFuid and
 * startEvent(int) change values that later header updates copy.
 */
package com.xiaomi.gamecenter.sdk.utils;

import android.app.Application;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.xiaomi.gamecenter.gamesdk.datasdk.bean.EventBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.HBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.ItemBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.bean.PageBean;
import com.xiaomi.gamecenter.gamesdk.datasdk.datasdk.DataSDK;
import com.xiaomi.gamecenter.sdk.AppInfo;
import com.xiaomi.gamecenter.sdk.log.DebugUtils;
import com.xiaomi.gamecenter.sdk.log.Logger;
import com.xiaomi.gamecenter.sdk.robust.ChangeQuickRedirect;
import com.xiaomi.gamecenter.sdk.robust.PatchProxy;

import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentLinkedQueue;

import stringcodec.runtime.core.text.decoder.ExitDialogWorker;
import stringcodec.runtime.core.text.decoder.ResourceLookup;

public class ReportData {
    /**
     * Passed to every PatchProxy.proxy call; when the proxy result reports isSupported, the method
     * returns before its own body runs.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Stays null until setFuid runs; initHeader copies whatever value it holds into the header at
     * that moment.
     */
    private static String fuid;
    /**
     * Serves both as the log tag and as the name of the background reporting thread.
     */
    static final String TAG = Logger.DEF_TAG + ResourceLookup.decode(new byte[]{}, 111);
    //SDK接入类型
    private static int sdkType = 2;
    private static String appId;
    private static String gameVersion;
    private static String sdkJarVersion;
    /**
     * Started in the static block; its looper backs mHandler.
     */
    private static HandlerThread sThread = new HandlerThread(TAG);
    /**
     * The single queue for every report task; because one thread drains it, tasks never overlap
     * and run in the order they were posted.
     */
    private static Handler mHandler;

    /**
     * Replaced with a new empty queue by each startEvent, so after that call this field holds no
     * pages from the earlier trace.
     */
    static ConcurrentLinkedQueue<PageBean> pageQueue;
    //头部信息
    static HBean header;
    static PageBean pageBean;
    //最后一个pageBean
    static PageBean lastPageBean;
    //单次事件信息
    static EventBean eventBean;

    static{
        // The thread must be started first: getLooper returns null for a thread that is not alive,
        // and the Handler constructor would then fail.
        sThread.start();
        mHandler = new Handler(sThread.getLooper());
    }

    /**
     * 头部信息公用参数
     */
    static void initHeader(){
        // Precondition: header is assigned only by startEvent, so calling this earlier
        // dereferences null. Each call refreshes the per-report values: current wall-clock time,
        // AppInfo's network type, fuid and the current sdkType.
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1722, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        header.setLocalTime(System.currentTimeMillis());
        header.setNetwork(AppInfo.networkType);
        header.setFuid(fuid);
        header.setSdkType(sdkType);
    }

    /**
     * Builds the HBean step by step inside try. A Throwable stops the filling at that step, yet
     * the finally block still hands the partly filled bean to DataSDK.initDataSDK. DataSDK
     * initialization is therefore attempted on every call that gets past the proxy check.
     */
    public static void init(Application app, String devAppId, String sdkJarVersion, String sdkServiceVersion, String clientVersion){
        if(PatchProxy.proxy(new Object[]{app, devAppId, sdkJarVersion, sdkServiceVersion, clientVersion}, null, changeQuickRedirect, true, 1715, new Class[]{Application.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        HBean hb = new HBean();
        try {
            DataSDK.setLogEnabled(DebugUtils.isDebug());
            // DataSDK receives a HeaderProvider before the bean is built.
            DataSDK.initHeader(new HeaderProvider());

            // This is sdkType at init time; a later startEvent(int) changes only what subsequent
            // initHeader calls write.
            hb.setSdkType(sdkType);
            hb.setAndroid(Build.VERSION.RELEASE);
            OSUtils.ROM rom = OSUtils.getRom();
            // The OS string is the ROM enum name, then a separator and base version only when
            // getBaseVersion is zero or more, then another separator and version only when
            // getVersion is non-null. A base version of -1 with a null version leaves just the
            // name.
            hb.setOs(rom.name() + (rom.getBaseVersion() < 0 ? "" : ResourceLookup.decode(new byte[]{}, 234) + rom.getBaseVersion()) + (rom.getVersion() != null ? ExitDialogWorker.decode(new byte[]{}, 33) + rom.getVersion() : ""));
            Resources r = app.getResources();
            Configuration conf = r.getConfiguration();
            // Language and country come from the primary locale of the app's resource
            // configuration, e.g. "en" and "US".
            hb.setLang(conf.locale.getLanguage());
            hb.setRegion(conf.locale.getCountry());
            // Short, non-daylight name of the default zone, e.g. "PST" for America/Los_Angeles
            // even in summer.
            hb.setTimeZone(TimeZone.getDefault().getDisplayName(false, TimeZone.SHORT));
            // These device fields are copied from AppInfo's static values as they stand when init
            // runs; nothing here computes them.
            hb.setImeiMd5(AppInfo.channelHash);
            hb.setImeiSha1(AppInfo.encodedChannel);
            hb.setImeiSha2(AppInfo.channelName);
            hb.setUa(AppInfo.deviceModel);
            hb.setOaid(AppInfo.deviceId);
            hb.setDevAppId(devAppId);
            hb.setSdkJarVersion(sdkJarVersion);
            hb.setSdkServiceVersion(sdkServiceVersion);
            hb.setClientVersion(clientVersion);
            Logger.e(TAG, ResourceLookup.decode(new byte[]{}, 195) + app);
        }
        catch (Throwable e) {
            // Header-building errors are printed and swallowed, so the caller of init never sees
            // them.
            e.printStackTrace();
        } finally {
            try {
                // Runs whether or not the try block threw; a failure here is also only printed,
                // not rethrown.
                DataSDK.initDataSDK(app, hb);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
    }

    public static void setFuid(long val) {
        if(PatchProxy.proxy(new Object[]{new Long(val)}, null, changeQuickRedirect, true, 1714, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // E.g. 123456789L becomes "123456789"; it reaches the header at the next initHeader call.
        ReportData.fuid = String.valueOf(val);
    }

    /**
     * 开启事件，初始化头部，pageqeueue
     */
    public static void startEvent(){
        if(PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1716, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Order: new trace id first, then a fresh empty page queue, then the header object from
        // DataSDK that initHeader later writes into.
        DataSDK.updataTraceId();
        pageQueue = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
    }

    public static void startEvent(int sdkPlatform){
        if(PatchProxy.proxy(new Object[]{new Integer(sdkPlatform)}, null, changeQuickRedirect, true, 1717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        DataSDK.updataTraceId();
        pageQueue = new ConcurrentLinkedQueue<>();
        header = DataSDK.getHeader();
        // Unlike the no-argument overload, this one also replaces sdkType, and the value persists
        // until another startEvent(int).
        sdkType = sdkPlatform;
    }

    /**
     * 向ie事件中添加一条点击元素的事件
     * @param id ： 该元素的id名
     * @param action : 该元素的点击事件
     * @param value : 该元素点击事件的值
     */
    public static void createClickData(String tabid, String id, String action, String value, String cn, String ck, String ex){
        if(PatchProxy.proxy(new Object[]{tabid, id, action, value, cn, ck, ex}, null, changeQuickRedirect, true, 1718, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(tabid, id, action, value, cn, ck, ex, null);
    }

    public static void createClickData(String tabid, String id, String action, String value, String cn, String ck, String ex, List<ItemBean> items){
        if(PatchProxy.proxy(new Object[]{tabid, id, action, value, cn, ck, ex, items}, null, changeQuickRedirect, true, 1719, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only captures the arguments into a ClickDataTask and posts it; the caller returns before
        // the task runs on the background thread.
        mHandler.post(new ClickDataTask(tabid, id, action, value, cn, ck, ex, items));
    }

    /**
     * 生成一个Notice类型的点击事件
     * @param id ： 该元素的id名
     * @param action : 该元素的点击事件
     */
    public static void createNoticeClickData(String tabid, String id, String action){
        if(PatchProxy.proxy(new Object[]{tabid, id, action}, null, changeQuickRedirect, true, 1729, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Produces exactly the same call as createClickData(tabid, id, action).
        createClickData(tabid, id, action, null, null, null, null);
    }

    /**
     * 向ie事件中添加一条点击元素的事件
     * @param action : 该元素的点击事件
     */
    public static void createClickData(String tabid, String action){
        if(PatchProxy.proxy(new Object[]{tabid, action}, null, changeQuickRedirect, true, 1726, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // id, value and the cn, ck, ex fields are all passed as null.
        createClickData(tabid, null, action, null, null, null, null);
    }

    /**
     * 向ie事件中添加一条点击元素的事件
     * @param id ： 该元素的id名
     * @param action : 该元素的点击事件
     */
    public static void createClickData(String tabid, String id, String action){
        if(PatchProxy.proxy(new Object[]{tabid, id, action}, null, changeQuickRedirect, true, 1727, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(tabid, id, action, null, null, null, null);
    }
        /**
     * 向ie事件中添加一条点击元素的事件
     * @param id ： 该元素的id名
     * @param value : 该元素点击事件的值
     */
    public static void createClickData(String tabid, String id, String action, String value){
        if(PatchProxy.proxy(new Object[]{tabid, id, action, value}, null, changeQuickRedirect, true, 1728, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(tabid, id, action, value, null, null, null);
    }

    /**
     * 向ie事件中添加一条点击元素的事件
     * @param action : 该元素的点击事件
     * @param items : 返回条目列表
     */
    public static void createClickData(String tabid, String action, List<ItemBean> items){
        if(PatchProxy.proxy(new Object[]{tabid, action, items}, null, changeQuickRedirect, true, 1725, new Class[]{String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createClickData(tabid, null, action, null, null, null, null, items);
    }

    public static void createViewData(String tabid){
        if(PatchProxy.proxy(new Object[]{tabid}, null, changeQuickRedirect, true, 1734, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Every field after tabid is null.
        createViewData(tabid, null, null, null, null, null, null);
    }

    public static void createNoticeViewData(String tabid, String id, String action, String items){
        if(PatchProxy.proxy(new Object[]{tabid, id, action, items}, null, changeQuickRedirect, true, 1732, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Argument positions: items lands in the third parameter (idcn) and action in the last
        // (ex) of the seven-argument createViewData.
        createViewData(tabid, id, items, null, null, null, action);
    }

    public static void createViewData(String tabid, List<ItemBean> items){
        if(PatchProxy.proxy(new Object[]{tabid, items}, null, changeQuickRedirect, true, 1733, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        createViewData(tabid, null, null, null, null, null, null, items);
    }

    public static void createViewData(String tabid, String value){
        if(PatchProxy.proxy(new Object[]{tabid, value}, null, changeQuickRedirect, true, 1735, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // value is passed as idcn, the third parameter.
        createViewData(tabid, null, value, null, null, null, null);
    }

    public static void createViewData(String tabid, String id, String action){
        if(PatchProxy.proxy(new Object[]{tabid, id, action}, null, changeQuickRedirect, true, 1730, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // action is passed as idcn, not as a separate action field.
        createViewData(tabid, id, action, null, null, null, null);
    }

    public static void createViewData(String tabid, String id, String value, String action){
        if(PatchProxy.proxy(new Object[]{tabid, id, value, action}, null, changeQuickRedirect, true, 1731, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // value becomes idcn and action becomes idck.
        createViewData(tabid, id, value, action, null, null, null);
    }

    public static void createAntiData(String cn, String ck, long timestamp){
        // The class lock only serializes posting among the synchronized methods (anti and the two
        // full view overloads); click and back methods post without it.
        synchronized(ReportData.class){
            if(PatchProxy.proxy(new Object[]{cn, ck, new Long(timestamp)}, null, changeQuickRedirect, true, 1739, new Class[]{String.class, String.class, Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // AntiDataTask receives the arguments in the order timestamp, cn, ck.
            mHandler.post(new AntiDataTask(timestamp, cn, ck));
        }
    }

    public static void createViewData(String tabid, String id, String idcn, String idck, String cn, String ck, String ex){
        synchronized(ReportData.class){
            if(PatchProxy.proxy(new Object[]{tabid, id, idcn, idck, cn, ck, ex}, null, changeQuickRedirect, true, 1720, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
                return;
            }
            // Re-enters the class lock already held; Java monitors are reentrant, so this nested
            // call does not block.
            createViewData(tabid, id, idcn, idck, cn, ck, ex, null);
        }
    }

    public static void createViewData(String tabid, String id, String idcn, String idck, String cn, String ck,
                                String ex, List<ItemBean> items){
        synchronized(ReportData.class){
            if(PatchProxy.proxy(new Object[]{tabid, id, idcn, idck, cn, ck, ex, items}, null, changeQuickRedirect, true, 1721, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
                return;
            }
            // ViewDataTask receives the arguments in the same order as this method's parameters.
            mHandler.post(new ViewDataTask(tabid, id, idcn, idck, cn, ck, ex, items));
        }
    }

    public static void createBackData(String tabid){
        if(PatchProxy.proxy(new Object[]{tabid}, null, changeQuickRedirect, true, 1738, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only tabid is set; every other argument is null.
        createBackData(tabid, null, null, null, null, null, null);
    }

    public static void createBackData(String tabid, String value){
        if(PatchProxy.proxy(new Object[]{tabid, value}, null, changeQuickRedirect, true, 1736, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // value fills the third parameter.
        createBackData(tabid, null, value, null, null, null, null);
    }

    public static void createNoticeBackData(String tabid, String id, String value){
        if(PatchProxy.proxy(new Object[]{tabid, id, value}, null, changeQuickRedirect, true, 1737, new Class[]{String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // id and value fill the second and third parameters; the rest are null.
        createBackData(tabid, id, value, null, null, null, null);
    }

    public static void createBackData(String tabid, String id, String value, String cn, String ck, String ex, String itemValue){
        if(PatchProxy.proxy(new Object[]{tabid, id, value, cn, ck, ex, itemValue}, null, changeQuickRedirect, true, 1723, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Delegates with a null item list.
        createBackData(tabid, id, value, cn, ck, ex, itemValue, null);
    }

    public static void createBackData(String tabid, String id, String value, String cn, String ck, String ex, String itemValue, List<ItemBean> items){
        if(PatchProxy.proxy(new Object[]{tabid, id, value, cn, ck, ex, itemValue, items}, null, changeQuickRedirect, true, 1724, new Class[]{String.class, String.class, String.class, String.class, String.class, String.class, String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Back, click and view tasks share one thread, so a back task posted after a view task
        // runs after it.
        mHandler.post(new BackDataTask(tabid, id, value, cn, ck, ex, itemValue, items));
    }

}
