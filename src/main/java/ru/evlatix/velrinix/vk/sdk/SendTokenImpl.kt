/*
 * Sends a token to a bound service and reports the outcome through a callback. sendToken checks
 * its arguments and binder availability, then processSendToken connects, registers a random
 * connection id in connectedIds and calls the service with a listener. It then waits ten seconds.
 * The listener and the timeout both release the id through disconnect, which succeeds for only one
 * of them. The timeout reports only if it released the id itself.
 */
package ru.evlatix.velrinix.vk.sdk

import velrinix.aidl.ResponseListenerStub
import velrinix.aidl.VelriNixVkService
import java.util.Collections
import java.util.concurrent.TimeoutException
import kotlin.random.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import logging.Logger
import result.SendTokenResult
import ru.evlatix.common.binderhelper.CachedBinderHelperImpl
import ru.evlatix.common.logger.AndroidLogDelegate
import ru.evlatix.velrinix.vk.aidl.SendTokenResponseDto
import ru.evlatix.velrinix.vk.sdk.error.FailedToConnectException
import ru.evlatix.velrinix.vk.sdk.error.NoVelriNixServiceException
import ru.evlatix.velrinix.vk.sdk.error.NullResponseException
import ru.evlatix.velrinix.vk.sdk.error.VelriNixException
import util.CharPool

/**
 * Принимает экземпляр [velrinix.aidl.VelriNixVkService] и производит отправку токена с ним
 */
internal class SendTokenImpl(
    private val binderHelper: CachedBinderHelperImpl<VelriNixVkService>
) {

    /**
     * Kotlin runs init blocks and property initializers in source order, so the delegates are set
     * before the logger below is created.
     */
    init {
        Logger.setDelegates(listOf(AndroidLogDelegate(0)))
    }

    private val logger = Logger.withTag("VelriNixSendToken")

    init {
        val sdkVersion = "1.0.0"

        logger.debug { "init send token sdk $sdkVersion" }
    }

    /**
     * Holds the ids of connections still open. It is synchronized because the listener callback
     * and the timeout coroutine may remove ids from different threads.
     */
    private val connectedIds = Collections.synchronizedCollection(mutableSetOf<String>())
    private val scope = CoroutineScope(Dispatchers.IO)

    /**
     * Returns true only for the first call that removes the id, so binderHelper.disconnect runs at
     * most once per connection. Disconnect failures are logged, not thrown.
     */
    private fun disconnect(connectionId: String): Boolean {
        return connectedIds.remove(connectionId)
            .also {
                if (it) {
                    try {
                        binderHelper.disconnect()
                        logger.debug { "disconnected $connectionId" }
                    } catch (t: Throwable) {
                        logger.fatal(t) { "failed to disconnect" }
                    }
                }
            }
    }

    private suspend fun processSendToken(
        token: String,
        onResponse: (Result<SendTokenResult>) -> Unit
    ) {
        logger.debug { "send vk token" }
        binderHelper.state.onEach { logger.debug { "binder state: ${it.name}" } }
        // Случайный идентификатор подключения из 12 символов
        val connectionId = (1..12).map { CharPool.abc[Random.nextInt(0, CharPool.abc.size)] }.joinToString("")
        val responseListener = object : ResponseListenerStub() {
            // A null dto gives NullResponseException, and success == true gives a success result.
            // A success of false or null gives VelriNixException carrying the service's error code
            // and message.
            override fun onSendTokenResponse(sendTokenResponseDto: SendTokenResponseDto?) {
                logger.debug({
                    "on send token response: " + (
                        if (sendTokenResponseDto == null)
                            null
                        else
                            "SendTokenResponseDto(messageId=${sendTokenResponseDto.messageId}, success=${sendTokenResponseDto.success}, errorCode=${sendTokenResponseDto.errorCode}, errorMessage=${sendTokenResponseDto.errorMessage})"
                        )
                    })
                // Releasing the id before reporting means the pending timeout finds it gone and
                // stays silent.
                disconnect(connectionId)
                if (sendTokenResponseDto == null) {
                    onResponse(Result.failure(NullResponseException()))
                } else if (sendTokenResponseDto.success == true) {
                    onResponse(Result.success(SendTokenResult()))
                } else {
                    onResponse(Result.failure(VelriNixException(sendTokenResponseDto.errorCode, sendTokenResponseDto.errorMessage)))
                }
            }
        }
        // The id is registered only after a successful connect. On failure there is nothing for
        // disconnect(connectionId) to remove, so the helper is disconnected directly.
        val isConnected = if (binderHelper.connect()) {
            connectedIds.add(connectionId)
            logger.debug { "connected $connectionId" }
            true
        } else {
            logger.info { "can't connect" }
            false
        }
        if (!isConnected) {
            binderHelper.disconnect()
            onResponse(Result.failure(FailedToConnectException()))
            return
        }
        try {
            // If the call throws, the id is released and the exception rethrown, and sendToken
            // turns it into a failure result.
            binderHelper.execute { service -> service.sendToken(token, responseListener) }
        } catch (t: Throwable) {
            disconnect(connectionId)
            throw t
        }
        // withContext suspends the caller until the delayed flow completes, so this method returns
        // only after the ten-second window, even when a response came earlier.
        withContext(scope.coroutineContext) {
            flow {
                delay(10000)
                emit(Unit)
            }.collect {
                // The timeout is reported only if the id was still registered, meaning no response
                // arrived and no earlier disconnect happened.
                val disconnected = disconnect(connectionId)
                if (disconnected) {
                    logger.info { "No response in 10 secs" }
                    logger.debug { "disconnected $connectionId" }
                    onResponse(Result.failure<SendTokenResult>(TimeoutException("No response in 10 secs")))
                }
            }

        }
    }

    /**
     * Only a null onResponse throws. Every other problem, including exceptions from
     * processSendToken, is delivered to the callback as a failure.
     */
    suspend fun sendToken(token: String?, onResponse: ((Result<SendTokenResult>) -> Unit)?) {
        if (onResponse == null) {
            throw IllegalArgumentException( "onResponse should not be null")
        } else if (token == null) {
            onResponse(Result.failure(IllegalArgumentException("Token should not be null")))
        } else if (!binderHelper.isBinderAvailable) {
            onResponse(Result.failure(NoVelriNixServiceException()))
        } else {
            try {
                processSendToken(token, onResponse)
            } catch (t: Throwable) {
                onResponse(Result.failure<SendTokenResult>(t))
            }
        }
    }
}
