/*
 * An immutable message value: both fields are set once in the constructor and only read
 * afterwards, to pick the marquee text and the red point.
 */
package com.xiaomi.gamecenter.sdk.ui.mifloat.message;

/** A message for the float window: a marquee text (or none) and whether to show the red point. */
public class MiMsgEntity {
    private final String marqueeMsg;
    private final boolean mifloatPoint;

    public MiMsgEntity(String marqueeMsg, boolean mifloatPoint) {
        this.marqueeMsg = marqueeMsg;
        this.mifloatPoint = mifloatPoint;
    }

    public String getMarqueeMsg() {
        return marqueeMsg;
    }

    public boolean isMifloatPoint() {
        return mifloatPoint;
    }

    @Override
    public String toString() {
        // Prints "null" when there is no marquee text.
        return "MiMsgEntity{marqueeMsg=" + marqueeMsg + ", mifloatPoint=" + mifloatPoint + "}";
    }
}
