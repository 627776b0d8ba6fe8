/*
 * Tests MiCommplatform's payment and exit paths under Robolectric, with the game-center binding
 * installed or left out. setUp builds an activity, turns touch off and sets billing to unpaid, and
 * tearDown resets billing again. init starts the platform with a fixed app id and key and, unless
 * told otherwise, waits up to 5 s for SDKConnection; login and pay then block on their callbacks
 * while driving the main looper. A pay result is 0 on success, and the failing cases here end with
 * -18003 or -18005.
 */
package com.xiaomi.gamecenter.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Looper;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.statistics.DataCollectFactory;
import com.xiaomi.gamecenter.sdk.ui.PayListActivity;
import com.xiaomi.gamecenter.standin.GameCenterService;
import com.xiaomi.gamecenter.standin.GameServer;
import com.zentetor.lqyd.mi.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.atomic.AtomicInteger;

import standin.GameCenterBinding;

@RunWith(RobolectricTestRunner.class)
public class PayExitTest {
    private Application app;
    private Activity activity;

    /** Records the one pay result a call gives, driving the main looper while it waits. */
    static class Paid implements OnPayProcessListener {
        /**
         * Volatile because the result can arrive on another thread while await polls it; null
         * means no result has arrived yet.
         */
        volatile Integer code;

        @Override
        public void finishPayProcess(int code) {
            this.code = code;
        }

        /**
         * Up to 200 × 50 ms (about 10 s), idling the main looper on each pass so results posted to
         * the main thread reach the listener; the assertion fails if none arrives.
         */
        int await() throws InterruptedException {
            for (int i = 0; i < 200 && code == null; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(50);
            }
            assertNotNull("no pay result", code);
            return code;
        }
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The platform is a singleton, so its touch state is reset for each test.
        MiCommplatform.getInstance().setTouch(false);
        GameCenterService.setBillingPaid(false);
    }

    @After
    public void tearDown() {
        GameCenterService.setBillingPaid(false);
    }

    private void init() {
        init(true);
    }

    private void init(boolean connect) {
        MiAppInfo info = new MiAppInfo();
        info.setAppId("2882303761517");
        info.setAppKey("5601751712517");
        MiCommplatform.Init(activity, info);
        // Idles first so the main-thread part of init runs; the boolean returned by awaitConnected
        // is not checked.
        shadowOf(Looper.getMainLooper()).idle();
        if (connect) {
            SDKConnection.getInstance().awaitConnected(5000);
        }
    }

    private void login() throws InterruptedException {
        SdkCoreTest.Result login = new SdkCoreTest.Result();
        MiCommplatform.getInstance().miLogin(activity, login);
        assertEquals(0, login.await().code);
    }

    private static MiBuyInfo order(String id, int amount) {
        MiBuyInfo buy = new MiBuyInfo();
        buy.setCpOrderId(id);
        buy.setAmount(amount);
        return buy;
    }

    private int pay(MiBuyInfo buy) throws InterruptedException {
        Paid paid = new Paid();
        MiCommplatform.getInstance().miUniPay(activity, buy, paid);
        return paid.await();
    }

    @Test
    public void payThroughTheServiceAnswersUnpaidUntilBillingIsSetPaid() throws Exception {
        GameCenterBinding.install(app);
        init();
        login();

        // Billing is still unpaid, so the service's answer fails the payment.
        assertEquals(-18003, pay(order("order-1", 600)));

        GameCenterService.setBillingPaid(true);
        int events = DataCollectFactory.getInstance().getEvents().size();
        assertEquals(0, pay(order("order-1", 600)));
        String tracked = DataCollectFactory.getInstance().getEvents().subList(events, DataCollectFactory.getInstance().getEvents().size()).toString();
        // A paid order through the service is tracked with 153 and 3091.
        assertTrue(tracked, tracked.contains("num=153") && tracked.contains("num=3091"));

        // the same order again: the service refuses it (-18008), a toast tells the player
        int toasts = ShadowToast.shownToastCount();
        assertEquals(-18003, pay(order("order-1", 600)));
        // The toast is posted, so the looper is idled before it is counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(toasts + 1, ShadowToast.shownToastCount());
    }

    @Test
    public void invalidOrderOrNoConnectionFailsBeforeBilling() throws Exception {
        GameCenterBinding.install(app);
        init();
        login();
        GameCenterService.setBillingPaid(true);
        // Billing is paid, yet a null order id and a zero amount both fail, and so does a closed
        // connection.
        assertEquals(-18003, pay(order(null, 600)));
        assertEquals(-18003, pay(order("order-2", 0)));

        SDKConnection.getInstance().close();
        assertEquals(-18003, pay(order("order-2", 600)));
    }

    @Test
    public void changedUserGetsTheAlertWhoseButtonDispatchesThroughFloatUtils() throws Exception {
        GameCenterBinding.install(app);
        init(); // connected, but no player signed in with the service
        Paid paid = new Paid();
        MiCommplatform.getInstance().miUniPay(activity, order("order-3", 600), paid);
        AlertDialog alert = null;
        // Polls for up to 100 × 50 ms until the alert appears; until then no pay result exists and
        // touch stays off.
        for (int i = 0; i < 100 && alert == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            alert = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertNotNull(alert);
        assertNull(paid.code);
        assertFalse(MiCommplatform.getInstance().isTouch());

        // Cleared so that the check after the click sees only the activity the button starts.
        shadowOf(app).clearNextStartedActivities();
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(alert.isShowing());
        assertNotNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void payResultHandlerMapsFailureCodes() throws Exception {
        // Each pair is {failure code passed to onFailure, code the listener must get}: 713 and 606
        // give -18005, while 185 and 402 give -18003; the failure message is shown as a toast.
        int[][] cases = {{713, -18005}, {606, -18005}, {185, -18003}, {402, -18003}};
        for (int[] c : cases) {
            Paid paid = new Paid();
            new PayResultHandler(app.getPackageName(), activity, paid).onFailure(c[0], "failed " + c[0]);
            assertEquals("code " + c[0], c[1], paid.await());
            assertEquals("failed " + c[0], ShadowToast.getTextOfLatestToast());
        }
        Paid paid = new Paid();
        int events = DataCollectFactory.getInstance().getEvents().size();
        new PayResultHandler(app.getPackageName(), activity, paid).onSuccess("ok");
        assertEquals(0, paid.await());
        String tracked = DataCollectFactory.getInstance().getEvents().subList(events, DataCollectFactory.getInstance().getEvents().size()).toString();
        // A direct success is tracked with 153 step=1 and 3090, against 3091 on the service path.
        assertTrue(tracked, tracked.contains("num=153 step=1") && tracked.contains("num=3090"));
    }

    /** Without the service app the cashier pays: real-name check, pay method, closing check. */
    @Test
    public void withoutTheServiceAppTheCashierPays() throws Exception {
        // With no binding installed and no connection awaited, payment goes through the
        // PayListActivity cashier.
        init(false);
        GameServer.start();
        MiCommplatform.appInfo.setAccount(new MiAccountInfo("77", "session-77", "player"));
        GameCenterService.setBillingPaid(true);

        // Account 77 is the uid payInCashier registers as real-name, so this payment succeeds.
        assertEquals(0, payInCashier(order("order-4", 600), R.id.mi_pay_method));
        // not verified: the check before paying fails and the payment ends (-1001 -> -18003)
        MiCommplatform.appInfo.setAccount(new MiAccountInfo("78", "session-78", "player"));
        assertEquals(-18003, payInCashier(order("order-5", 600), R.id.mi_pay_method_alt));
    }

    private int payInCashier(MiBuyInfo buy, int method) throws InterruptedException {
        // Only uid 77 is ever registered, so a payment under any other account fails the check
        // before paying.
        GameServer.registerRealName(77L);
        Paid paid = new Paid();
        MiCommplatform.getInstance().miUniPay(activity, buy, paid);
        // The cashier must be the next activity started from the host; the screen finishes whether
        // the payment succeeds or fails.
        Intent cashier = shadowOf(activity).getNextStartedActivity();
        assertEquals(PayListActivity.class.getName(), cashier.getComponent().getClassName());
        PayListActivity screen = Robolectric.buildActivity(PayListActivity.class, cashier).setup().get();
        screen.findViewById(method).performClick();
        int code = paid.await();
        assertTrue(screen.isFinishing());
        return code;
    }

    @Test
    public void orderOverTheLimitShowsTheNoticeAndCancelEndsThePayment() throws Exception {
        init(false);
        GameServer.start();
        GameServer.registerRealName(77L);
        MiCommplatform.appInfo.setAccount(new MiAccountInfo("77", "session-77", "player"));
        Paid paid = new Paid();
        // One over PAY_LIMIT is the smallest amount that brings up the limit notice.
        MiCommplatform.getInstance().miUniPay(activity, order("order-6", PayListActivity.PAY_LIMIT + 1), paid);
        PayListActivity screen = Robolectric.buildActivity(PayListActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        // The dialog shown before the click is kept so the loop waits for a new one.
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        screen.findViewById(R.id.mi_pay_method).performClick();
        AlertDialog notice = before;
        for (int i = 0; i < 100 && notice == before; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
            notice = ShadowAlertDialog.getLatestAlertDialog();
        }
        assertTrue(notice != before && notice.isShowing());
        notice.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        assertEquals(-18003, paid.await()); // 3106: limit notice canceled
    }

    @Test
    public void exitDialogStopsAtItsHiddenLayoutAndItsButtonsKeepOrEndTheGame() {
        AtomicInteger exits = new AtomicInteger();
        // Counts how many times the exit listener is called.
        OnExitListener listener = exits::incrementAndGet;
        // the dialog's layout is named only through a hidden string: inflating it fails here
        assertThrows(Resources.NotFoundException.class, () -> MiCommplatform.getInstance().miAppExit(activity, listener));

        // The button listeners are tested directly on a plain AlertDialog, since the real dialog
        // cannot be inflated.
        ExitConfirmDialog exit = new ExitConfirmDialog(MiCommplatform.getInstance(), activity);
        AlertDialog dialog = new AlertDialog.Builder(activity).create();
        dialog.show();
        // Cancel dismisses the dialog without calling the exit listener; exit dismisses it and
        // calls the listener once.
        new CancelClickListener(exit, dialog).onClick(null);
        assertFalse(dialog.isShowing());
        assertEquals(0, exits.get());

        dialog.show();
        new ExitClickListener(exit, dialog).onClick(null);
        assertFalse(dialog.isShowing());
        assertEquals(1, exits.get());
    }
}
