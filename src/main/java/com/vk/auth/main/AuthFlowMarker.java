/*
 * Empty interface with no members; AuthFlowProvider returns it as the flow.
 */
package com.vk.auth.main;

public interface AuthFlowMarker {
}
