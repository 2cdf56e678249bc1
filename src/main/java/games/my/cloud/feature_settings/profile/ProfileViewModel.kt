/*
 * Holds profile state in two MutableLiveData fields, each also exposed read-only as LiveData, and
 * turns errors into screen events.
 */
package games.my.cloud.feature_settings.profile

import adapters.AdapterItem
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import games.my.cloud.base.BaseViewModel
import games.my.cloud.repositories.user.UserProfileInfo
import games.my.cloud.repositories.user.UserRepository

class ProfileViewModel(
    val userRepository: UserRepository
): BaseViewModel<ProfileScreenEvent>() {


    val userData = MutableLiveData<UserProfileInfo>()
    /**
     * The cast returns the same object, so writes through userData reach its observers.
     */
    val userDataLiveData = userData as LiveData<UserProfileInfo>

    val settingItems = MutableLiveData<List<AdapterItem>>()
    val settingItemsLiveData = settingItems as LiveData<List<AdapterItem>>


    /**
     * ProfileFragment.onScreenEvent sends each resulting Error to handleError.
     */
    override val errorHandler: (Throwable) -> Unit = {
        events.value = ProfileScreenEvent.Error(it)
    }
}
