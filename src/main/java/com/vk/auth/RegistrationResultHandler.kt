/*
 * Turns a registration auth result into an authentication stream. It copies the result with the
 * stored payload and business auth params. It then authenticates through the model, runs the
 * completion handler on each emission and maps emissions through a provider built from the copied
 * result.
 */
package com.vk.auth

import android.content.Context
import com.vk.auth.api.models.AuthResult
import com.vk.auth.main.AuthModel
import com.vk.auth.main.UserEntries
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.dto.common.id.UserId
import com.vk.registration.funnels.RegistrationFunnelsTracker
import com.vk.stat.sak.scheme.SchemeStatSak
import com.vk.superapp.api.dto.auth.AuthPayload
import io.reactivex.rxjava3.core.Observable

private class RegistrationResultHandler(
    private val payload: AuthPayload,
    private val metaInfo: VkAuthMetaInfo,
    private val model: AuthModel,
    private val resultCallback: UserEntries,
    private val context: Context,
    private val errorCallback: UserEntries,
    private val userId: UserId
) : Function1<AuthResult, Observable<*>> {

    override fun invoke(result: AuthResult): Observable<*> {
        // The copy, not the incoming result, is used for authentication, completion handling and
        // mapping, so all three see the same payload.
        val result1 = AuthResult.copyWithPayload(result, null, payload, metaInfo.superappBusinessAuthParams, 20479)
        return model.authenticate(result1)
            .doOnNext(AuthCompletionHandler(resultCallback, context, result1, errorCallback, metaInfo, userId))
            .map(ConstantAuthResultProvider(result1))
            .also {
                // Placed in also, so the event is tracked once when the chain is built, before any
                // subscriber receives an emission.
                RegistrationFunnelsTracker.trackEvent(
                    SchemeStatSak.TypeRegistrationItem.EventType.ACCESS_TOKEN_PROVIDED,
                    null,
                    14
                )
            }
    }

}
