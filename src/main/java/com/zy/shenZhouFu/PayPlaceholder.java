/*
 * Empty final class with no fields or methods and no behavior.
 */
package com.zy.shenZhouFu;

public final class PayPlaceholder {
}
