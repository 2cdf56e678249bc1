package com.vk.superapp.browser.ui

import com.vk.superapp.browser.internal.utils.FlashlightUtils

internal class EnableFlashlightResultHandler(
    private val onSuccess: (() -> Unit)?,
    private val onFailure: (() -> Unit)?
) : (FlashlightUtils.EnableFlashlightResult?) -> Unit {
    /**
     * A null result matches neither branch, so neither callback runs, and either callback may
     * itself be null.
     */
    override fun invoke(result: FlashlightUtils.EnableFlashlightResult?) {
        // The first result value runs onSuccess, the second one runs onFailure
        when (result?.ordinal) {
            0 -> onSuccess?.invoke()
            1 -> onFailure?.invoke()
        }
    }
}
