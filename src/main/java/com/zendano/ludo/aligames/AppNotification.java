/*
 * Gives the app a NativeNotification subclass, kept from shrinking by @Keep.
 */
package com.zendano.ludo.aligames;

import androidx.annotation.Keep;

import com.ixdaro.NativeNotification;

@Keep
public class AppNotification extends NativeNotification {
}
