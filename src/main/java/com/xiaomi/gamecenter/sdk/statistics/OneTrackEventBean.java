/*
 * An immutable page event built through its Builder. Each setter stores one string and returns the
 * builder for chaining, and build copies the four values into final fields. A value left unset
 * stays null and prints as null in the text form that DataCollectFactory logs.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/**
 * A page event: the page it happened on and the event's name and id there.
 */
public class OneTrackEventBean {
    public final String curpageName;
    public final String curpageId;
    public final String curpageEventName;
    public final String curpageEventId;

    private OneTrackEventBean(Builder builder) {
        this.curpageName = builder.curpageName;
        this.curpageId = builder.curpageId;
        this.curpageEventName = builder.curpageEventName;
        this.curpageEventId = builder.curpageEventId;
    }

    @Override
    public String toString() {
        // For example, page Home/p1 with event Pay/e2 prints as page=Home/p1 event=Pay/e2.
        return "page=" + curpageName + "/" + curpageId + " event=" + curpageEventName + "/" + curpageEventId;
    }

    public static class Builder {
        private String curpageName;
        private String curpageId;
        private String curpageEventName;
        private String curpageEventId;

        public Builder curpageName(String curpageName) {
            this.curpageName = curpageName;
            return this;
        }

        public Builder curpageId(String curpageId) {
            this.curpageId = curpageId;
            return this;
        }

        public Builder curpageEventName(String curpageEventName) {
            this.curpageEventName = curpageEventName;
            return this;
        }

        public Builder curpageEventId(String curpageEventId) {
            this.curpageEventId = curpageEventId;
            return this;
        }

        /**
         * Each build makes a new bean from the current values. One builder can therefore produce
         * several beans, and later setter calls affect only beans built after them.
         */
        public OneTrackEventBean build() {
            return new OneTrackEventBean(this);
        }
    }
}
