/*
 * Gives the app its own FileProvider subclass, kept from code shrinking by @Keep.
 */
package com.zendano.ludo.aligames;

import androidx.annotation.Keep;
import androidx.core.content.FileProvider;

@Keep
public class AppFileProvider extends FileProvider {
}
