/*
 * Promo code entry screen. It enables sending only when the field has text, passes the typed code
 * to the view model for checking, and switches between the input group and an activated-result
 * group based on the view model's success value. Errors from the view model appear on the input
 * container, and any edit clears them. View model events lead to error handling, a retry check, or
 * two navigateUp calls.
 */
package games.my.cloud.feature_settings.promocode

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import dagger.hilt.android.AndroidEntryPoint
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.removeLinksUnderline
import games.my.cloud.base.extentions.setVisible
import app.binding2.FragmentPromocodeBinding
import javax.inject.Inject

@AndroidEntryPoint
class PromocodeFragment : PromocodeHiltFragment() {

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentPromocodeBinding
        get() = FragmentPromocodeBinding::inflate

    public override val viewModel: PromocodeViewModel by viewModels()

    @Inject
    lateinit var navigation: VmNavigation


    override fun handleEvents(screenEvent: PromocodeEvent) {
        when (screenEvent) {
            is PromocodeEvent.ErrorEvent -> handleError(screenEvent.throwable, viewModel)
            is PromocodeEvent.CheckRetry -> viewModel.checkPromocode(screenEvent.code)
            PromocodeEvent.LinkClick -> {
                navigation.navigateUp()
                navigation.navigateUp()
            }
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.navBack.setOnClickListener { navigation.navigateUp() }
        binding.promocode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Any edit resets the error the view model holds, so an old message is not left
                // beside changed text.
                viewModel.mutableErrorMessage.value = null
                // Send is enabled only while the field holds at least one character, so null or
                // empty text disables it.
                binding.actionSend.isEnabled = s.isNullOrEmpty().not()
            }
        })

        binding.actionSend.setOnClickListener {
            // The text is sent exactly as typed, with no trimming.
            viewModel.checkPromocode(binding.promocode.text.toString())
        }

        // LinkMovementMethod is needed for links in the title and description to respond to taps.
        binding.activatedText.movementMethod = LinkMovementMethod.getInstance()

        binding.activatedDescription.movementMethod = LinkMovementMethod.getInstance()


        // A non-null success shows the activated group and hides the input group, and null does
        // the reverse.
        viewModel.success.observe(viewLifecycleOwner) { success ->
            binding.groupActivated.setVisible(success != null)
            binding.groupType.setVisible(success == null)
            if (success != null) {
                binding.activatedImage.setImageResource(success.icon)
                binding.activatedText.let {
                    it.setText(success.title)
                    it.removeLinksUnderline()
                }
                binding.activatedDescription.text = success.description
            }
        }

        // A null message becomes an empty string through orEmpty, so the container's error is
        // cleared.
        viewModel.errorMessage.observe(viewLifecycleOwner) { errorMessage ->
            binding.promocodeContainer.error = errorMessage.orEmpty()
        }
    }
}
