/*
 * A mutable order bean that the game fills through setters before paying; isValid decides which of
 * the fields count.
 */
package com.xiaomi.gamecenter.sdk.entry;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * An order the game asks the SDK to pay: the game's own order id, and either an
 * amount (in fen) or a product code with a count.
 */
public class MiBuyInfo implements Serializable {
    private String cpOrderId;
    private int amount;
    private String productCode;
    private int count;

    public String getCpOrderId() {
        return cpOrderId;
    }

    public void setCpOrderId(String cpOrderId) {
        this.cpOrderId = cpOrderId;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /** An order names the game's order id and what is bought: an amount, or a product and count. */
    public boolean isValid() {
        if (TextUtils.isEmpty(cpOrderId)) {
            return false;
        }
        // With no product code, only the amount counts; with one, only the count does. Example:
        // with an order id set and no product, amount 600 is valid. With a product set and count
        // 0, the order is invalid whatever the amount.
        return TextUtils.isEmpty(productCode) ? amount > 0 : count > 0;
    }
}
