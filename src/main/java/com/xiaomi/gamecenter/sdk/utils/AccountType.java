/*
 * Two plain constants with no fields or behaviour of their own.
 */
package com.xiaomi.gamecenter.sdk.utils;

/** Who holds the package that made a payment: a system app of the device, or one the user installed. */
public enum AccountType {
    SYSTEM_APP,
    USER_APP
}
