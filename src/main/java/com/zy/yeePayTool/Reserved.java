/*
 * Declares an empty final class with no fields or methods.
 */
package com.zy.yeePayTool;

public final class Reserved
{
}
