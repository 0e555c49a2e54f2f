/*
 * Abstract class with no members, so a subclass inherits only the type.
 */
package com.ixdaro.analytics.adapter;

public abstract class AnalyticsBaseAdapter {
}
