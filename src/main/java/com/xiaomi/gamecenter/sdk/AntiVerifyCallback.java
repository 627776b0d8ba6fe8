/*
 * Bridges an asynchronous id check to a caller blocked on the latch: the result goes into the
 * shared one-element array, then the latch is released.
 */
package com.xiaomi.gamecenter.sdk;

import com.xiaomi.gamecenter.sdk.verifyid.VerifyID;

import java.util.concurrent.CountDownLatch;

/** Stores the outcome of AntiCheckListener's id check and releases the waiting verify(). */
public class AntiVerifyCallback implements VerifyID.VerifyCallback {
    private final boolean[] result;
    private final CountDownLatch latch;

    public AntiVerifyCallback(AntiCheckListener listener, boolean[] result, CountDownLatch latch) {
        this.result = result;
        this.latch = latch;
    }

    @Override
    public void onVerifyResult(int requestCode, boolean verified) {
        // The result is written before countDown. The latch guarantees that a thread returning
        // from await sees this write.
        result[0] = verified;
        latch.countDown();
    }
}
