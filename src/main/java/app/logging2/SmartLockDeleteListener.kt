/*
 * One class fills three callback roles. As a Sentry options callback it adds a Timber integration.
 * As an ApiResponseReader it parses JSON into a DTO whose type depends on kind. As a Task listener
 * it logs whether a Smart Lock credential was deleted. kind affects only the reader.
 */
package app.logging2

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.vk.api.generated.account.dto.AccountGetEmailResponseDto
import com.vk.api.generated.base.dto.BaseOkResponseDto
import com.vk.common.api.generated.ApiResponseReader
import com.vk.core.util.ApiCallArgs
import com.vk.superapp.api.generated.GsonHolder
import com.vk.superapp.core.utils.VKCLogger
import dto.DtoRequest
import app.typeref.TypeCapture
import games.my.cloud.ThisApp
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.android.timber.SentryTimberIntegration
import io.sentry.u1_2

class SmartLockDeleteListener(val kind: Int) : OnCompleteListener<Void?>, u1_2.a_2, ApiResponseReader {

    /**
     * The options must be SentryAndroidOptions or the cast throws. The Timber integration sends
     * ERROR and above as events and INFO and above as breadcrumbs. ThisApp.INITIAL_VALUE only
     * serves as the run receiver.
     */
    override fun a(options: SentryOptions) = ThisApp.INITIAL_VALUE.run {
        (options as SentryAndroidOptions).addIntegration(
            SentryTimberIntegration(SentryLevel.ERROR, SentryLevel.INFO)
        )
        Unit
    }

    override fun e(json: ApiCallArgs): Any? {
        // kind 2 reads an AccountGetEmailResponseDto and every other kind reads a
        // BaseOkResponseDto. Both are wrapped in DtoRequest and the payload is taken from its
        // response field.
        return when (kind) {
            2 -> {
                val type = TypeCapture.newParameterized(
                    DtoRequest::class.java,
                    AccountGetEmailResponseDto::class.java
                ).type
                (GsonHolder.a().d(
                    json,
                    type
                ) as DtoRequest<*>).response as AccountGetEmailResponseDto
            }
            else -> {
                val type = TypeCapture.newParameterized(
                    DtoRequest::class.java,
                    BaseOkResponseDto::class.java
                ).type
                (GsonHolder.a().d(
                    json,
                    type
                ) as DtoRequest<*>).response as BaseOkResponseDto
            }
        }
    }

    override fun onComplete(response: Task<Void?>) {
        if (response.isSuccessful) {
            VKCLogger.a("Smart lock: credential deleted")
        } else {
            VKCLogger.c("Smart lock: credential failed to delete", response.exception)
        }
    }
}
