/*
 * Abstract class with no members, so a subclass inherits only the type.
 */
package com.ixdaro.config.adapter;

public abstract class ConfigBaseAdapter {
}
