/*
 * Empty marker interface with no declared members or behaviour.
 */
package com.vk.auth.passport;

public interface PassportStepMarker {
}
