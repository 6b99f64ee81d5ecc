/*
 * Declares a public final class that has no declared members at all.
 */
package com.zy.ldys.payment.android;

public final class EmptyHolder {
}
