package com.vungle.warren.utility;

/**
 * R8 holder the mini-app SDK builds at its start and keeps in SuperappInitializer.Dependencies
 * (utilityBridge); nothing reads it, so it holds nothing.
 */
public final class HashSteps {

    /** One step of a data class's hash: (hash + value's hash) * 31. */
    public static int step(int hash, String value) {
        return (hash + value.hashCode()) * 31;
    }
}
