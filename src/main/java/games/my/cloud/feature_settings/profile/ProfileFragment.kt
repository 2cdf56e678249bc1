/*
 * Shows the signed-in user's profile. When the view is created, it fetches the profile through the
 * view model's repository and stores it in userData. It then builds the list of setting rows into
 * settingItems. Two observers tied to the view lifecycle draw the nickname and avatar and pass the
 * rows to a SettingsAdapter. The adapter's callback copies the user id to the clipboard and
 * confirms with a toast.
 */
package games.my.cloud.feature_settings.profile

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import adapters.AdapterItem
import androidx.fragment.app.viewModels
import games.my.cloud.base.VmNavigation
import games.my.cloud.base.extentions.dpToPx
import games.my.cloud.base.extentions.handleError
import games.my.cloud.base.extentions.loadRoundedCorners
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyItem
import games.my.cloud.feature_settings.adelegates.ProfileSettingItem
import games.my.cloud.feature_settings.databinding.FragmentProfileBinding
import games.my.cloud.tv.R
import javax.inject.Inject
import settings.SettingsAdapter

class ProfileFragment: HiltInjectedProfileFragment() {

    @Inject
    lateinit var vmNavigation: VmNavigation

    /**
     * Lazy and held by the fragment, so one adapter instance is reused if the view is created
     * again. The lambda receives the id string of the copy row.
     */
    private val adapterDelegate by lazy {
        SettingsAdapter { idStr ->
            val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("userId", idStr)
            // If the clipboard service comes back null, nothing is copied, but the toast below is
            // still shown.
            clipboard?.setPrimaryClip(clip)

            Toast.makeText(requireContext(), R.string.settings_profile_id_copied, Toast.LENGTH_SHORT).show()
        }
    }

    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> FragmentProfileBinding = FragmentProfileBinding::inflate

    /**
     * The sealed class has only Error, so this when is exhaustive with a single branch.
     */
    override fun onScreenEvent(event: ProfileScreenEvent) = when (event) {
        is ProfileScreenEvent.Error -> {
            handleError(event.throwable, viewModel)
        }
    }

    //region ViewModel
    public override val viewModel: ProfileViewModel get() = viewModelDelegate

    private val viewModelDelegate by viewModels<ProfileViewModel>()
    //endregion

    // region Lifecycle
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter is attached before the observers below so that the first submitted list has
        // a target.
        binding.settingList.adapter = adapterDelegate

        // navBack is only present in some layout variants
        binding.navBack?.setOnClickListener { _ ->
            parentFragmentManager.popBackStack()
        }

        // This sits in onViewCreated, so the profile is fetched again each time the view is
        // recreated, for example on return from the back stack.
        viewModel.launchCatching {
            // Publishing userData first lets the header and the rows come from the same fetch.
            val userProfile = viewModel.userRepository.getUserProfile().also {
                viewModel.userData.value = it
            }

            // The rows come out in this order: copyable id, first name, last name, email, sex.
            viewModel.settingItems.value = buildList<AdapterItem> {
                add(ProfileSettingCopyItem(value = userProfile.id))
                add(ProfileSettingItem(R.string.settings_profile_first_name, userProfile.firstName))
                add(ProfileSettingItem(R.string.settings_profile_last_name, userProfile.lastName))
                add(ProfileSettingItem(R.string.settings_profile_email, userProfile.email))
                add(ProfileSettingItem(R.string.settings_profile_sex, userProfile.sex))
            }
        }

        viewModel.userDataLiveData.observe(viewLifecycleOwner) {
            binding.nickname.text = it.nickName

            // If avatarUrl is null, the image is left unchanged.
            it.avatarUrl?.let { url ->
                binding.avatar
                    .loadRoundedCorners(url, radius = 24.dpToPx())
            }
        }

        // Each emission replaces the adapter's whole list.
        viewModel.settingItemsLiveData.observe(viewLifecycleOwner) {
            adapterDelegate.submitList(it)
        }
    }
}
//endregion
