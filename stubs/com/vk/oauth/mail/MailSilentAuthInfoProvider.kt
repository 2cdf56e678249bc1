// Stand-in for the Mail.ru silent sign-in provider of the provider kit (a sign-in vendor SDK, not
// served): a plain stand-in; the Mail.ru app offers no accounts here.
package com.vk.oauth.mail

import android.content.Context

class MailSilentAuthInfoProvider(val context: Context)
