/*
 * Hosts the Unity player and connects it to the game SDK, ads, background music and analytics.
 * Unity scripts call onJniCall with a function name and a '#'-separated argument, and that method
 * maps each call onto GameManager ads, level tracking, toasts or music. The SDK answers through
 * EventBus: event(EventMessage) and adevent(AdResult) receive those posts on the main thread, and
 * reward results go back to native code through setReward. Every lifecycle callback is forwarded
 * to a LifecycleDispatcher that getLifecycle creates lazily. Floating icons for feedback, privacy,
 * more games and music appear eight seconds after creation, depending on SDK config values.
 */
package com.zenlafen.boot;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.network.NetworkState;
import com.zenlafen.boot.utils.ThreadUtil;
import com.zenlafen.core.SdkManager;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;
import com.zentetor.lqyd.mi.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import gamesdk.core.base.AdResult;
import gamesdk.core.base.GameManager;
import gamesdk.core.base.LifecycleDispatcher;
import gamesdk.core.base.EventMessage;
import gamesdk.core.common.support.util.LanguageConfig;
import gamesdk.core.common.support.util.PreferenceStore;
import app.game.support.util.runtime.MainThreadHandler;
import app.game.support.util.runtime.Logger2;
import app.game.support.env.context.ContextHolder;
import gamesdk.base.support.MusicPlayer;
import com.xiaomi.gamecenter.sdk.utils.ResourceUtils;
import gamesdk.base.common.FloatIcon;
import gamesdk.base.common.MessageDialog;
import gamesdk.base.common.PrivacyDialog;
import gamesdk.media.support.SoundPlayer;

/**
 * Implements LifecycleOwner through getLifecycle, which exposes the dispatcher's Lifecycle so
 * GameManager can be registered as an observer.
 */
public class LynxActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Created lazily by getLifecycle and used by every lifecycle override, so it must exist before
     * onCreate forwards to it.
     */
    private LifecycleDispatcher gameLifecycle;
    /**
     * Lets onResume delay the music resume only on the first resume after creation.
     */
    private boolean isFirstResume = true;
    /**
     * Holds the ad name of the last reward ad opened by openRewardAd, so AdResultCall rewards only
     * results for that ad; it stays empty until such an ad opens.
     */
    private String videoName = "";
    /**
     * When true, reward calls grant the reward at once, and interstitial, banner, native and
     * close-ad calls do nothing.
     */
    public boolean isDebug=false;

    public static native boolean isMusicsMuted();


    private GameManager gameManager;
    /**
     * Set in onResume and onPause; openIns calls are dropped while it is true.
     */
    public boolean isPaused;
    public SoundPlayer soundPlayer = null;
    /**
     * Sends a Unity message to the callbacks object, reporting successful SDK initialization with
     * consent state 0 and an empty country code; onJniCall runs it for the "OnSdkInitializedEvent"
     * function.
     */
    private void OnSdkInitializedEvent() {
        UnityPlayer.UnitySendMessage("MaxSdkCallbacks", "ForwardEvent" , "{\"name\":\"OnSdkInitializedEvent\",\"consentDialogState\":\"0\"," + "\"countryCode\":\"" + "" + "\"," +"\"isSuccessfullyInitialized\":\"" + "true" + "\"}");
    }
    /**
     * The window feature is requested before super.onCreate, because Unity's onCreate sets the
     * content view and Android rejects feature requests made after that.
     */
    @Override
    public void onCreate(Bundle icicle) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        SdkManager.init(this, "lynx_in");
        super.onCreate(icicle);
        soundPlayer =  new SoundPlayer(this);
        EventBus.getDefault().register(this);
        this.gameManager = GameManager.getInstance();
        this.gameManager.initContext(this);
        // This getLifecycle call creates gameLifecycle, so the forward on the next line finds a
        // non-null dispatcher.
        getLifecycle().addObserver(this.gameManager);
        gameLifecycle.onCreate(icicle, this);

        try {
            // Reports the loading screen as a custom analytics event through the same path Unity
            // uses; onJniCall declares IOException, so a failure here is rethrown unchecked and
            // aborts creation.
            onJniCall("TJCustomEvent", "app_loading_show");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        // The floating icons and the background music start eight seconds after creation; the
        // first-resume music resume in onResume comes two seconds later.
        MainThreadHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                showFloatingWindow();
            }
        }, 8000);

    }

    /**
     * Called for the back key in onKeyDown; it waits 500 ms on a Handler bound to the current
     * thread's looper and then calls quitApp.
     */
    private void exit() {
        Log.d("zack ", "exit: ");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("zack ", "exit2: ");
                quitApp();
            }
        }, 500);
    }
    /**
     * Uses the SDK's own exit flow when it offers one. Otherwise it shows a confirmation dialog
     * whose negative button only dismisses it, and it opens the "exit_game" ad alongside the
     * dialog.
     */
    public void quitApp() {
        if (GameManager.getInstance().isSupportExit()) {
            GameManager.getInstance().openExitGame();
        } else {
            AlertDialog.Builder build = new AlertDialog.Builder(this);
            build.setTitle(getString(R.string.tt_render_render_parse_error));
            build.setMessage(getString(R.string.tt_request_body_error));
            build.setNegativeButton(getString(R.string.tt_render_fail_unknown), null);
            build.setPositiveButton(getString(R.string.tt_render_main_template_invalid), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The positive button finishes the activity and then ends the process with
                    // status 1.
                    if (which == DialogInterface.BUTTON_POSITIVE) {
                        finish();
                        System.exit(1);
                    }
                }
            });
            build.show();
            GameManager.getInstance().openAd("exit_game");
        }
    }

    /**
     * Shows the exit flow before the dispatcher hears about the back press.
     */
    @Override
    public void onBackPressed() {
        quitApp();
        gameLifecycle.onBackPressed();

    }

    /**
     * Returning false for the back key leaves it unconsumed after scheduling exit(). Other keys go
     * to Unity, but the result is still reported as false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
            return false;
        }
        super.onKeyDown(keyCode, event);
        return false;
    }

    /**
     * While GameManager disables keys, key-up events never reach Unity.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onStart() {
        super.onStart();
        gameLifecycle.onStart();

    }

    /**
     * Resume is forwarded first. Then the paused flag is cleared so interstitial calls work again,
     * and music restarts if the stored preference allows.
     */
    @Override
    public void onResume() {
        super.onResume();
        Log.d("WANG", "111111111111  ==== " + gameLifecycle);
        gameLifecycle.onResume(this);
        isPaused = false;
        // The preference is read now and captured by the delayed task, so a change made during the
        // ten-second wait does not affect that first resume.
        boolean musicOn = PreferenceStore.getBoolean("isMusic", true);
        // On the first resume, music waits ten seconds, past the eight-second point at which
        // showFloatingWindow starts the bgm track; later resumes restart it at once.
        if (isFirstResume){
            MainThreadHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (musicOn){
                        MusicPlayer.getInstance(ContextHolder.getInstance().getContext()).resume();
                    }
                }
            },10000);
            isFirstResume = false;
        }else {
            if (musicOn){
                MusicPlayer.getInstance(ContextHolder.getInstance().getContext()).resume();
            }
        }
    }

    /**
     * Pauses music whatever the preference says, and sets isPaused so openIns calls are skipped
     * until the next resume.
     */
    @Override
    public void onPause() {
        super.onPause();
        gameLifecycle.onPause(this);
        MusicPlayer.getInstance(ContextHolder.getInstance().getContext()).pause();
        isPaused = true;

    }

    @Override
    public void onRestart() {
        super.onRestart();
    }

    /**
     * Unregisters from EventBus, balancing the register in onCreate, so the subscriber methods
     * stop receiving posts for this destroyed activity.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();

    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        gameLifecycle.onNewIntent(this, intent);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, data);

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
    }


    /**
     * The dispatcher is built on the first call and reused afterwards, so every caller gets the
     * same Lifecycle instance.
     */
    @Override
    public Lifecycle getLifecycle() {
        if (null == gameLifecycle) {
            gameLifecycle = new LifecycleDispatcher(this);
        }
        return gameLifecycle.getLifecycle();
    }

    /**
     * Passes a successful video result to native code through setReward; a false result does
     * nothing.
     */
    public void videoReward(boolean ok){
        Log.d("zack", "videoReward~~~~~~~~~~~");
        if (ok) {
            setReward();
        }
    }

    /**
     * Lists only the top level of the assets folder and needs an exact "bgm.mp3" name. It returns
     * false when the file is missing or the listing throws IOException.
     */
    public boolean checkIfBgmExists(Context context) {
       AssetManager assetManager = context.getAssets();
        String[] files = null;
        try {
            files = assetManager.list("");
            for (String filename : files) {
                if (filename.equals("bgm.mp3")) {
                    return true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }


    // 调试Unity测试login结果
    public void loginResultCallCreator(boolean isSuccess) {
    }

    /**
     * Music counts as on unless the native side reports it muted.
     */
    public boolean isMusic() {
        return !isMusicsMuted();
    }

    public int getMusicVolume() {
        return GameManager.getInstance().getMusicVolume();
    }

    /**
     * Builds a Locale from the stored language code and applies it to this activity's resources;
     * selectLanguage calls recreate afterwards so the views reload with it.
     */
    private void updateLanConfig() {
        Locale locale = new Locale(LanguageConfig.getString("Language_Cfg", "Language", ""));
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.setLocale(locale);
        resources.updateConfiguration(config, dm);
    }

    // 调试Unity支付结果回调
    public void PayResultCallUnity(String outOrderId, int code, String msg) {
    }

    /**
     * Removes only the first entry equal to payCode; the Integer is unboxed, so values are
     * compared, not references. When there is no match, the list is unchanged.
     */
    public void ClearPayList(int payCode) {
        for (int i = 0; i < payList.size(); i++) {
            if (payList.get(i) == payCode) {
                payList.remove(i);
                break;
            }
        }
    }

    // 返回支付事件
    public int[] GetPayList() {

        // Copies the pending pay codes into a plain int array in list order, for example [3, 7]
        // becomes {3, 7}; an empty list gives a zero-length array.
        int[] intArray = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            intArray[i] = payList.get(i);
        }
        return intArray;
    }


    /**
     * Pay codes waiting to be read with GetPayList and removed with ClearPayList.
     */
    public ArrayList<Integer> payList = new ArrayList<>();




    // 底包返回事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(EventMessage em) {
        // A null message is ignored. Otherwise the type selects a Unity callback and the args are
        // cast in the order that callback takes.
        if (null != em) {
            Object[] args = em.getArgs();
            int eventType = em.getType();
            // Types 1 and 2 both go to the user-info callback. Types not listed are ignored, and
            // args that do not match the casts throw ClassCastException.
            switch (eventType) {
                case 0:
                    loginResultCallCreator((boolean) args[0]);
                    break;
                case 1:
                case 2:
                    getUserInfoResultCallCreator((boolean)args[0],(String)args[1]);
                    break;
                case 5:
                    requestCashInfoCallCreator((int) args[0], (int) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallCreator((String)args[0],(String)args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 11:
                    PayResultCallUnity((String) args[0], (int) args[1], (String) args[2]);
                    break;
                case 12:
                    requestHbGroupInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 14:
                    requestCDKeyCallCreator((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallCreator((int) args[0], (String) args[1], (String) args[2]);
                    break;
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // A payload such as "outOrderId#A1" splits on '#', and the second piece is the order id;
        // an empty or null string returns early.
        if (url.contains("outOrderId#")) {
            String[] strs = url.split("#");
            String outOrderId = strs[1];
        }
    }



    // 返回登录事件
    public void getUserInfoResultCallCreator(boolean result, String uid) {
    }

    // 返回获取用户普通积分信息事件
    public void requestIntegralDataCallCreator(String pid,String uid) {

    }

    // 返回网赚版现金事件
    public void requestNetCashInfoCallCreator(int cash, String pid, String uid) {

    }

    // 返回网赚版兑换码事件
    public void requestCDKeyCallCreator(String cdcode, String pid, String uid) {

    }

    // 返回网赚版PVP事件
    public void requestPvpInfoCallCreator(int stars, String pid, String uid) {

    }

    // 返回网赚版红包群事件
    public void requestHbGroupInfoCallCreator(int type, String pid, String uid) {

    }

    // 返回网赚版邀请事件
    public void requestInviteInfoCallCreator(int count, String pid, String uid) {

    }

    // 返回获取参数事件
    public void requestGameParamCallCreator(String key, int result) {
        // Concatenating with "" turns a null key into the text "null" instead of throwing.
        Toast.makeText(this, "" + key, Toast.LENGTH_SHORT).show();

    }

    // 返回获取现金、积分、金币结果事件
    public void requestCashInfoCallCreator(int cash, int gold, String integral) {
    }

    // 广告回调处理
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(AdResult adResult) {
        // Code 0 is handled as a click and code 3 as a finished ad. Banner placements never reach
        // AdResultCall, and a result of 0 counts as success.
        if (adResult != null) {
            String adName = adResult.getAdName();
            String placement = adResult.getPlacement();
            int result = adResult.getResult();
            Logger2.log("LayaWbActivity", "广告回调 code:" + adResult.getCode() + ",adName:" + adName);
            if (adResult.getCode() == 0) {
                AdClickedCall(adName);
            } else if (adResult.getCode() == 3) {
                if (!placement.equals("banner")) {
                    Logger2.log("LayaWbActivity", "广告回调 adResult:" + result);
                    AdResultCall(result == 0, adResult);
                }
            }
        }
    }

    /**
     * Responds to an ad click by opening the banner placement; the ad name is not used.
     */
    public  void AdClickedCall(final String adName) {
        Log.e("AdClickedCall", "AdClickedCall");
        GameManager.getInstance().openAd("banner");
    }
    /**
     * Results for any ad other than the one in videoName are ignored, so interstitial results
     * never grant a reward.
     */
    public void AdResultCall(final boolean success, AdResult adResult) {
        Log.e("zack", "AdClickedCall " + adResult.getAdName() + "  " +  adResult.getPlacement());
        if (videoName.equals(adResult.getAdName())){
            if (success) {
                setReward();
            } else {
                Toast.makeText(this, "广告播放失败！", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Single entry point for calls from Unity. The function name is first mapped to an index and
     * then dispatched by that index; an unknown name leaves the index at -1, which matches no
     * case, so nothing happens.
     */
    public void onJniCall(String function, String arg) throws IOException {
        Log.d("zack", "onJniCall:" + function +" arg:"+ arg);
        int index = -1;
        switch (function) {
            case "toast":
                index = 0;
                break;
            case "switchMusic":
                index = 1;
                break;
            case "TJCustomEvent2":
                index = 2;
                break;
            case "TJCustomEvent":
                index = 3;
                break;
            case "openRewardAd":
                index = 4;
                break;
            case "openIns":
                index = 5;
                break;
            case "openBanner":
                index = 6;
                break;
            case "openNative":
                index = 7;
                break;
            case "closeAd":
                index = 8;
                break;
            case "tjStartLevel":
                index = 9;
                break;
            case "tjFailLevel":
                index = 10;
                break;
            case "tjFinishLevel":
                index = 11;
                break;
            case "OnSdkInitializedEvent":
                index = 12;
                break;
        }

        switch (index) {
            case 0:
                // 1、接入Toast示例
                Toast.makeText(this, arg, Toast.LENGTH_SHORT).show();
                break;
            case 1:
                // Turns the background music off when it plays and on when it doesn't, as the
                // music float switch does, and keeps the choice for onResume.
                MusicPlayer music = MusicPlayer.getInstance(ContextHolder.getInstance().getContext());
                // Toggles from the player's current state rather than the stored preference, then
                // stores the new state so onResume honours it.
                boolean musicOn = !music.isPlaying();
                if (musicOn) {
                    music.resume();
                } else {
                    music.pause();
                }
                PreferenceStore.putBoolean("isMusic", musicOn);
                break;
            case 2:
                // Expects "category#value", for example "shop#buy" gives two pieces. Without a
                // '#', no event is sent.
                String[] parts = arg.split("#");
                if (parts.length > 1) {
                    GameManager.getInstance().TJCustomEvent(parts[0], parts[1]);
                }
                break;
            case 3:
                GameManager.getInstance().TJCustomEvent(arg);
                if(arg.equals("app_home_show")){
                }
                break;
            case 4:
                // In debug mode the reward is granted at once without showing an ad.
                if (isDebug){
                    setReward();
                    break;
                }

                String toastMessage="";
                // Network type 0 is treated as offline. A ready ad is opened and its name is
                // recorded for AdResultCall; each other path ends in a toast.
                if (NetworkState.getNetworkType() == 0){
                    toastMessage="网络连接失败";
                }
                else if (GameManager.getInstance().isAdReady(arg)) {
                    videoName = arg;
                    GameManager.getInstance().openAd(arg);
                    break;
                }
                else{
                    toastMessage="广告未加载";
                }
                Toast.makeText(this,toastMessage, Toast.LENGTH_SHORT).show();
                break;
            case 5:
                if (isDebug)
                    break;
                // Interstitials requested while the activity is paused are dropped, not queued.
                if (isPaused) {
                    break;
                }
                GameManager.getInstance().openAd(arg);
                break;
            case 6:
            if (isDebug)
                break;
            GameManager.getInstance().openAd("banner");
            break;
            case 7:
                if (isDebug)
                    break;
                WindowManager wm = this.getWindow().getWindowManager();
                DisplayMetrics outMetrics = new DisplayMetrics();
                wm.getDefaultDisplay().getRealMetrics(outMetrics);

                // The arg is "name#width#height#x#y" in thousandths of the real screen size. On a
                // 1080x2340 screen, "n#500#250#0#750" gives width 540, height 585, x 0 and y 1755.
                // All five pieces must be present or indexing throws.
                final int w = outMetrics.widthPixels;
                final int h = outMetrics.heightPixels;
                final String[] strs = arg.split("#");

                final int width = (int) (w * (Float.valueOf(strs[1]) / 1000));
                final int height = (int) (h * (Float.valueOf(strs[2]) / 1000));
                final int x = (int) (w * (Float.valueOf(strs[3]) / 1000));
                final int y = (int) (h * (Float.valueOf(strs[4]) / 1000));
                Log.d("zack", "openNative: " + width + "  " + height + " " + x + " " + y);
                // The ad view is sized and opened on the UI thread, because Unity may call
                // onJniCall from another thread.
                ThreadUtil.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        GameManager.getInstance().openYsAdLimitSize(strs[0], width, height, x, y,1);
                    }
                });
                break;
            case 8:
                if (isDebug)
                    break;
                GameManager.getInstance().closeAd(arg);
                break;
            case 9:
                // Only the first '#' piece is used as the level name.
                parts = arg.split("#");
                GameManager.getInstance().startLevel(parts[0]);
                break;
            case 10:
                // Needs at least two '#' pieces, the level name and the second value. A missing
                // '#' throws ArrayIndexOutOfBoundsException; the same applies to tjFinishLevel
                // below.
                parts = arg.split("#");
                GameManager.getInstance().failLevel(parts[0], parts[1]);
                break;
            case 11:
                parts = arg.split("#");
                GameManager.getInstance().finishLevel(parts[0], parts[1]);
                break;
            case 12:
                OnSdkInitializedEvent();
                break;
        }
    }

    /**
     * Logs its two arguments and returns nothing.
     */
    public void test2(String arg1,String arg2) {
        Log.d("zack","test2: "+arg1 + " " + arg2);
    }

    /**
     * Implemented in native code; both reward paths in this class end here.
     */
    public static native void setReward();

    /**
     * Logs its arguments and returns a fixed string; test442 below does the same with a different
     * fixed string.
     */
    public String test44(String arg1,String arg2) {
        Log.d("zack","ttttttttttttt: "+arg1 + " " + arg2);
        return "aaa";
    }

    public String test442(String arg1,String arg2) {
        Log.d("zack","ttttttttttttt: "+arg1 + " " + arg2);
        return "aaa2";
    }

    /**
     * Static variant that only logs its two arguments.
     */
    public static void test(String arg1,String arg2)   {
        Log.d("zack","ttttttttttttt: "+arg1 + " " + arg2);
    }



    /**
     * 选择语言对话框
     */
    private void selectLanguage() {
        final String zh = getString(R.string.fis);
        final String en = getString(R.string.iuq);

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setIcon(R.drawable.koj);
        builder.setTitle(R.string.svq);

        // List positions match the dialog items: 0 is "zh" and 1 is "en".
        final String[] locals = {"zh", "en"};
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // A chosen code is stored, applied to resources, and the activity is recreated so
                // every view reloads in the new locale.
                if (which == 3) {
                    Log.e("MainActivity", "no this language");
                } else {
                    LanguageConfig.putString("Language_Cfg", "Language", locals[which]);
                    updateLanConfig();
                    recreate();
                }
            }
        };
        builder.setItems(new String[]{zh, en}, listener);
        builder.show();
    }

    /**
     * Adding 0.5 before truncating rounds to the nearest pixel for positive input. For example, 10
     * dip at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public int dip2px(float dip) {
        float density = getResources().getDisplayMetrics().density;
        return (int) ((dip * density) + 0.5f);
    }

    /**
     * Builds the feedback icon on the UI thread at position (10, 500). The layout and view ids are
     * looked up by name at run time, so renaming those resources breaks the lookup.
     */
    public static void showFeedbackFloatIcon(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int viewLayoutId = ResourceUtils.getLayoutId(ContextHolder.getInstance().getContext(), "feedback_view");
                int imageViewId = ResourceUtils.getViewId(ContextHolder.getInstance().getContext(), "email");
                FloatIcon mFloatIcon = new FloatIcon(ContextHolder.getInstance().getContext(), viewLayoutId, imageViewId);
                mFloatIcon.setPosition(10, 500);
                mFloatIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String emailTitle = GameManager.getInstance().getConfigVigameValue("Email");
                        // A non-empty alternate contact value replaces the Email value as the
                        // dialog text.
                        if (TextUtils.isEmpty(GameManager.getInstance().getConfigVigameValue("QQ")) == false) {
                            emailTitle = GameManager.getInstance().getConfigVigameValue("QQ");
                        }
                        MessageDialog dialog = new MessageDialog(ContextHolder.getInstance().getContext());
                        dialog.show("提示", emailTitle);
                    }
                });
            }
        });
    }

    /**
     * Runs eight seconds after onCreate. Each icon is shown only when its config value is set, so
     * none, some or all may appear.
     */
    private void showFloatingWindow() {
        if (!TextUtils.isEmpty(GameManager.getInstance().getConfigVigameValue("Email"))) {
            showFeedbackFloatIcon(this);
        }
        // The flag matches "true" in any letter case; any other value hides the icon.
        if (GameManager.getInstance().getConfigVigameValue("isShowPrivacy").equalsIgnoreCase("true")) {
            showPrivacyIcon(this);
        }

        if (GameManager.getInstance().getConfigVigameValue("isShowMore").equalsIgnoreCase("true")) {
            showMoreGameFloatIcon(this);
        }
        // Music starts looping only if bgm.mp3 exists, and in that case the music switch is shown
        // and the preference is set to on, whatever it was before.
        if (checkIfBgmExists(this)) {
            MusicPlayer.getInstance(this).play("bgm.mp3", true);
            showMusicSw(this);
            PreferenceStore.putBoolean("isMusic", true);
        }
    }

    /**
     * Places the more-games icon at (10, 740), between the privacy icon at 600 and the music
     * switch at 850, and opens the SDK's more-games screen on click.
     */
    public static void showMoreGameFloatIcon(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int viewLayoutId = ResourceUtils.getLayoutId(ContextHolder.getInstance().getContext(), "more_view");
                int imageViewId = ResourceUtils.getViewId(ContextHolder.getInstance().getContext(), "iv_more_game");
                FloatIcon mMoreFloatIcon = new FloatIcon(ContextHolder.getInstance().getContext(), viewLayoutId, imageViewId);
                mMoreFloatIcon.setPosition(10, 740);
                mMoreFloatIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GameManager.getInstance().openMoreGame();
                    }
                });
            }
        });
    }

    /**
     * Places the music switch at (10, 850). Each tap reverses the current playing state and
     * updates the icon image and the stored preference together.
     */
    public void showMusicSw(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int viewLayoutId = ResourceUtils.getLayoutId(ContextHolder.getInstance().getContext(), "customize_musicsw");
                final int imageViewId = ResourceUtils.getViewId(ContextHolder.getInstance().getContext(), "customize_music_icon");
                FloatIcon musicFloatIcon = new FloatIcon(ContextHolder.getInstance().getContext(), viewLayoutId, imageViewId);
                musicFloatIcon.setPosition(10, 850);

                musicFloatIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The icon image is looked up inside the tapped view, so its id must exist
                        // in the music switch layout.
                        ImageView customize_music_icon = v.findViewById(imageViewId);
                        if (!MusicPlayer.getInstance(ContextHolder.getInstance().getContext()).isPlaying()){
                            customize_music_icon.setImageResource(ResourceUtils.getDrawableId(ContextHolder.getInstance().getContext(), "customize_musicon"));
                            MusicPlayer.getInstance(ContextHolder.getInstance().getContext()).resume();
                            PreferenceStore.putBoolean("isMusic" ,true);

                        }else{
                            customize_music_icon.setImageResource(ResourceUtils.getDrawableId(ContextHolder.getInstance().getContext(), "customize_musicoff"));
                            MusicPlayer.getInstance(ContextHolder.getInstance().getContext()).pause();
                            PreferenceStore.putBoolean("isMusic" ,false);
                        }
                    }
                });
            }
        });
    }

    /**
     * Places the privacy icon at (10, 600). A tap creates a PrivacyDialog and calls
     * setShown(false) on it.
     */
    public void showPrivacyIcon(final Activity act) {
        act.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int viewLayoutId = ResourceUtils.getLayoutId(ContextHolder.getInstance().getContext(), "privacy_view");
                int imageViewId = ResourceUtils.getViewId(ContextHolder.getInstance().getContext(), "float_button_image");
                FloatIcon mPrivacyFloatIcon = new FloatIcon(ContextHolder.getInstance().getContext(), viewLayoutId, imageViewId);
                mPrivacyFloatIcon.setPosition(10, 600);

                mPrivacyFloatIcon.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PrivacyDialog privacyDialog = new PrivacyDialog(ContextHolder.getInstance().getContext());
                        privacyDialog.setShown(false);
                    }
                });
            }
        });
    }

}
