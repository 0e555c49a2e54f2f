/*
 * Gives the app a NativeWebView subclass, kept from shrinking by @Keep.
 */
package com.zendano.ludo.aligames;

import androidx.annotation.Keep;

import com.ixdaro.NativeWebView;

@Keep
public class AppWebView extends NativeWebView {
}
