/*
 * Receives speech recognition callbacks and reacts only to final results, ignoring the other
 * callbacks.
 */
package games.my.cloud.feature_search

import android.os.Bundle
import android.speech.RecognitionListener
import android.speech.SpeechRecognizer

class SpeechResultListener(private val fragment: FilterFragment) : RecognitionListener {

    override fun onReadyForSpeech(params: Bundle?) {}

    override fun onBeginningOfSpeech() {}

    override fun onRmsChanged(rmsdB: Float) {}

    override fun onBufferReceived(buffer: ByteArray?) {}

    override fun onEndOfSpeech() {}

    override fun onError(error: Int) {}

    /**
     * The first recognized phrase is written into the fragment's search input, which is read
     * through the binding getter on each call.
     */
    override fun onResults(bundle: Bundle?) {

        val results: java.util.ArrayList<String>? =
            bundle?.getStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION)
        results?.let {
            // A null first entry becomes an empty string, so the input is cleared rather than left
            // unchanged.
            binding.searchInput.setText(it.get(0) ?: "")
        }
    }

    override fun onPartialResults(partialResults: Bundle?) {}

    override fun onEvent(eventType: Int, params: Bundle?) {}

    /**
     * This is read anew on every access, so it always reflects the fragment's current binding.
     */
    private val binding get() = fragment.binding
}
