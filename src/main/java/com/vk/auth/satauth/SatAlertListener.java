/*
 * Handles superapp alert callbacks by ignoring them: both the action handler and the dismissal
 * handler have empty bodies.
 */
package com.vk.auth.satauth;

import com.vk.superapp.bridges.dto.VkAlertData;

import app.bridge2.SuperappUiBridge;

public final class SatAlertListener implements SuperappUiBridge.AlertListener {
    @Override
    public final void onAction(VkAlertData.AlertAction action) {
    }

    @Override
    public final void onDismiss() {
    }
}
