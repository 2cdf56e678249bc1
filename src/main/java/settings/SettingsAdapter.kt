package settings

import adapters.DelegateAdapter
import app.ui.binding2.BindingAdapter
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyCreateBinding
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyInitializer
import games.my.cloud.feature_settings.adelegates.ProfileSettingCopyIsForViewType
import games.my.cloud.feature_settings.adelegates.ProfileSettingCreateBinding
import games.my.cloud.feature_settings.adelegates.ProfileSettingInitializer
import games.my.cloud.feature_settings.adelegates.ProfileSettingIsForViewType

/** The profile rows; the copyable row hands its value to [onCopyClicked]. */
class SettingsAdapter(onCopyClicked: (String) -> Unit) : DelegateAdapter(
    BindingAdapter(ProfileSettingCreateBinding::invoke, ProfileSettingIsForViewType::invoke, ProfileSettingInitializer::invoke),
    BindingAdapter(ProfileSettingCopyCreateBinding::invoke, ProfileSettingCopyIsForViewType::invoke, ProfileSettingCopyInitializer(onCopyClicked)::invoke),
)
