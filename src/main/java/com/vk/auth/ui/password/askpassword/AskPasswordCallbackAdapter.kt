/*
 * Adapts one target object to three callback interfaces, and each callback casts the target to the
 * type it needs. The permission-result callback starts speech recognition for a FilterFragment.
 * The throwing function applies a Function1 and casts its result to WebIdentityEmail. The OTP
 * listener shows the event text on a VkAskPasswordPresenter's view. Only the callback that matches
 * the target's real type can run; any other fails at its cast.
 */
package com.vk.auth.ui.password.askpassword

import android.content.Intent
import android.speech.SpeechRecognizer
import android.widget.Toast
import androidx.activity.result.ActivityResultCallback
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import checks.CodeCheck
import com.vk.superapp.api.dto.identity.WebIdentityEmail
import events.OtpCallbackHost
import func.ThrowingFunction
import games.my.cloud.feature_search.FilterFragment
import games.my.cloud.feature_search.SpeechResultListener
import games.my.cloud.tv.R
import timber.log.Timber
import core.provider2.Function1

internal class AskPasswordCallbackAdapter(private val target: Any) :
    OtpCallbackHost.Listener,
    ThrowingFunction<Any?, WebIdentityEmail>,
    ActivityResultCallback<Boolean> {

    /**
     * Holds the recognizer from the latest granted result. It is null before the first grant and
     * again after the fragment's ON_DESTROY.
     */
    private var speechRecognizer: SpeechRecognizer? = null

    override fun onActivityResult(isGranted: Boolean) {
        val fragment = target as FilterFragment
        if (isGranted) {
            Timber.d("Audio permission granted")
            Timber.a("start display speech")
            // Destroys the recognizer from an earlier grant before a new one replaces it, so at
            // most one is listening.
            speechRecognizer?.destroy()
            val recognizer = SpeechRecognizer.createSpeechRecognizer(fragment.requireContext())
            // The observer is added only while no recognizer is held, so repeated grants do not
            // stack observers. The field is still set here on a second grant, because destroy does
            // not clear it.
            if (speechRecognizer == null) {
                fragment.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                    if (event == Lifecycle.Event.ON_DESTROY) {
                        speechRecognizer?.destroy()
                        speechRecognizer = null
                    }
                })
            }
            speechRecognizer = recognizer
            val intent = Intent("android.speech.action.RECOGNIZE_SPEECH")
            intent.putExtra("android.speech.extra.LANGUAGE_MODEL", "free_form")
            // Recognition results go to a SpeechResultListener bound to the same fragment.
            recognizer.setRecognitionListener(SpeechResultListener(fragment))
            recognizer.startListening(intent)
        } else {
            // A denied permission only shows a long toast and creates no recognizer.
            Toast.makeText(fragment.requireContext(), R.string.filter_voice_unavailable, Toast.LENGTH_LONG).show()
            Timber.d("Audio permission denied")
        }
    }

    override fun apply(value: Any?): WebIdentityEmail {
        @Suppress("UNCHECKED_CAST")
        val function = target as Function1<Any?, Any?>
        return function.d(value) as WebIdentityEmail
    }

    override fun onEvent(event: CodeCheck.ErrorEvent) {
        val presenter = target as VkAskPasswordPresenter
        presenter.view.showPhone(event.text)
    }
}
