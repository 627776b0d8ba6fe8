/*
 * Only one value, AUTO, is defined.
 */
package com.xiaomi.gamecenter.sdk.entry;

/** How a login was asked for; sent to the service with the login request. */
public enum LoginType {
    AUTO
}
