/*
 * An immutable numbered event with the same builder pattern: setters chain, and build copies the
 * values into final fields. An unset num stays 0, and unset strings stay null.
 */
package com.xiaomi.gamecenter.sdk.statistics;

/**
 * A numbered statistics event: its number, the step it was reached at, its type and any stack.
 */
public class OneTrackNumBean {
    public final int num;
    public final String step;
    public final String eventType;
    public final String exStack;

    private OneTrackNumBean(Builder builder) {
        this.num = builder.num;
        this.step = builder.step;
        this.eventType = builder.eventType;
        this.exStack = builder.exStack;
    }

    @Override
    public String toString() {
        // exStack is printed only when it is set. For example, num=5 step=init eventType=err gains
        // " exStack=…" only when a stack was given.
        return "num=" + num + " step=" + step + " eventType=" + eventType + (exStack == null ? "" : " exStack=" + exStack);
    }

    public static class Builder {
        private int num;
        private String step;
        private String eventType;
        private String exStack;

        public Builder num(int num) {
            this.num = num;
            return this;
        }

        public Builder step(String step) {
            this.step = step;
            return this;
        }

        public Builder eventType(String eventType) {
            this.eventType = eventType;
            return this;
        }

        public Builder exStack(String exStack) {
            this.exStack = exStack;
            return this;
        }

        /**
         * Every call builds a fresh bean from the builder's current values.
         */
        public OneTrackNumBean build() {
            return new OneTrackNumBean(this);
        }
    }
}
