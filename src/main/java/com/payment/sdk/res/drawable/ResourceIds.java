/*
 * Holds a single fixed integer resource identifier, exposed as a compile-time constant.
 */
package com.payment.sdk.res.drawable;

public final class ResourceIds {
    public static final int iconResId = 2130837527;
}
