/*
 * A mutable bean holding an order id, a uid and a fee value, filled through setters; nothing here
 * checks the values.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** An order the game reports to the game server after its own delivery. */
public class MiReportOrder {
    private String cpOrderId;
    private String uid;
    private int feeValue;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public int getFeeValue() {
        return feeValue;
    }

    public void setFeeValue(int feeValue) {
        this.feeValue = feeValue;
    }
}
