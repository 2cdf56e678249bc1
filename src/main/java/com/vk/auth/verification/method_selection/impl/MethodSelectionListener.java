/*
 * Callback that receives each new method selection state.
 */
package com.vk.auth.verification.method_selection.impl;

public interface MethodSelectionListener {
    void setState(MethodSelectionState state);
}
