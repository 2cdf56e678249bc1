/*
 * Supplies a MailSilentAuthInfoProvider for a given Context as a one-argument function, creating a
 * new provider on every call.
 */
package com.vk.auth.oauth

import android.content.Context
import com.vk.oauth.mail.MailSilentAuthInfoProvider
import kotlin.jvm.internal.Lambda

internal object MailSilentAuthInfoProviderFactory : Lambda<MailSilentAuthInfoProvider>(1),
    Function1<Context, MailSilentAuthInfoProvider> {

    override fun invoke(context: Context): MailSilentAuthInfoProvider {
        return MailSilentAuthInfoProvider(context)
    }
}
