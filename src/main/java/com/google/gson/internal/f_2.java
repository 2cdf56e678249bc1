package com.google.gson.internal;

/**
 * R8 holder the mini-app SDK builds at its start and keeps in SuperappInitializer.Dependencies
 * (jsonFactory); nothing reads it, so it holds nothing.
 */
public final class f_2 {
}
