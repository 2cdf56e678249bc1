/*
 * A Throwable consumer built around an AuthStatSender; invoke returns Unit for any throwable.
 */
package com.vk.auth.handlers

import com.vk.auth.main.AuthStatSender

internal class ErrorStatLambda(
    private val statSender: AuthStatSender
) : Function1<Throwable, Unit> {

    override fun invoke(throwable: Throwable) = Unit
}
