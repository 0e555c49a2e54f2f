/*
 * Abstract class with no members, so a subclass inherits only the type.
 */
package com.ixdaro.sns.adapter;

public abstract class SNSBaseAdapter {
}
