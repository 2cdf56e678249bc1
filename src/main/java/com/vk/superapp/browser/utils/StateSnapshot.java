/*
 * Mutable holder of one boolean and two long values, all public fields.
 */
package com.vk.superapp.browser.utils;

public final class StateSnapshot {
    public boolean flag;
    public long startTime;
    public long endTime;
}
