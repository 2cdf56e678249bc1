/*
 * Contract for supplying the current auth flow as an AuthFlowMarker.
 */
package com.vk.auth.main;

public interface AuthFlowProvider {
    AuthFlowMarker getFlow();
}
