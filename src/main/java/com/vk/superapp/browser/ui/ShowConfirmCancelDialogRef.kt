/*
 * Function object that calls showConfirmCancelDialog on a bound VkBrowserView; the
 * FunctionReferenceImpl arguments record its arity 1, receiver, owner class, name and JVM
 * signature.
 */
package com.vk.superapp.browser.ui

import com.vk.superapp.api.dto.app.GameSubscription
import io.reactivex.rxjava3.core.Maybe
import kotlin.jvm.internal.FunctionReferenceImpl

internal class ShowConfirmCancelDialogRef(
    viewBrowserView: Any
) : FunctionReferenceImpl(1, viewBrowserView, VkBrowserView::class.java, "showConfirmCancelDialog", "showConfirmCancelDialog(Lcom/vk/superapp/api/dto/app/GameSubscription;)Lio/reactivex/rxjava3/core/Maybe;", 0), (GameSubscription) -> Any? {
    /**
     * The receiver is cast on every call, so a receiver that is not a VkBrowserView throws
     * ClassCastException here.
     */
    override fun invoke(p1: GameSubscription): Maybe<Boolean?> = (receiver as VkBrowserView).showConfirmCancelDialog(p1)
}
