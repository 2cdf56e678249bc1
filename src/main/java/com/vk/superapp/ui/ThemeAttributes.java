/*
 * Three static int arrays of four, four and thirteen fixed values; Java arrays are mutable, so any
 * caller can change the shared contents.
 */
package com.vk.superapp.ui;

public final class ThemeAttributes {
    public static final int[] attrsSetA = {2130970131, 2130970132, 2130970133, 2130970480};
    public static final int[] attrsSetB = {2130970129, 2130970130, 2130970134, 2130970535};
    public static final int[] attrsSetC = {2130970175, 2130970176, 2130970260, 2130970298, 2130970302, 2130970371, 2130970375, 2130970419, 2130970430, 2130970452, 2130970453, 2130970454, 2130970506};
}
