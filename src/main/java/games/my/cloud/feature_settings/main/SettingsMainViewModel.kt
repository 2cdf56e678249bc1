/*
 * Builds the settings menu for a screen and reports the user's choices back to it. loadScreen
 * fills the user id and the item list, then rebuilds the list once the user settings turn the
 * offerwall on. selectItem maps a row id to an event and, on tablets, keeps exactly one row
 * checked, tracked by selectedIndex. isIntroOfferwallDone follows the intro quest and updates the
 * notification setting and the intro flag.
 */
package games.my.cloud.feature_settings.main

import android.content.res.Resources
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import config.DemoMode
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_settings.adelegates.SettingsMainItem
import games.my.cloud.repositories.offerwall.OfferwallMarker
import games.my.cloud.repositories.offerwall.OfferwallTaskRepositoryImpl
import games.my.cloud.repositories.offerwall.TaskState
import games.my.cloud.repositories.tariff.TariffRepository
import games.my.cloud.repositories.user.UserRepository
import games.my.cloud.tv.R
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import app.notifications.NotificationSettings

class SettingsMainViewModel(
    private val userRepository: UserRepository,

    private val tariffRepository: TariffRepository,
    private val settingsRepository: NotificationSettings,
    private val resources: Resources,
    offerwallRepository: OfferwallTaskRepositoryImpl
) : BaseViewModel<SettingsMainState>() {

    /**
     * The repository is held only through the OfferwallMarker type, so only its getIntroQuest is
     * used here.
     */
    private val offerwallRepository: OfferwallMarker = offerwallRepository

    /**
     * Any throwable passed here reaches observers as an Error event.
     */
    override val errorHandler = { error: Throwable ->
        events.value = SettingsMainState.Error(error)
    }

    private val _items: MutableLiveData<List<SettingsMainItem>> = MutableLiveData()
    val items: LiveData<List<SettingsMainItem>> = _items

    private val _userId = MutableStateFlow("")
    val userIdFlow = _userId.asStateFlow()

    private val _offerwallVisibleState = MutableStateFlow(false)
    val offerwallVisibleFlow = _offerwallVisibleState.asStateFlow()

    private val _introOfferwallState = MutableStateFlow<Boolean?>(null)
    val introOfferwallFlow = _introOfferwallState.asStateFlow()

    /**
     * Index into the current _items of the checked row; -1 means no row is checked.
     */
    private var selectedIndex: Int = -1

    /**
     * Builds four base rows, then prepends OFFERWALL when the offerwall flag is set and appends
     * LOGOUT outside demo mode. With both, the order is OFFERWALL, TARIFF, PAYMENTS, SESSIONS,
     * NOTIFICATIONS, LOGOUT. The discount badge shows if any tariff has a non-null, non-empty
     * discount.
     */
    suspend fun getSettingsList(): ArrayList<SettingsMainItem> {
        val tariffs = tariffRepository.getTariffs()
        val hasDiscount = tariffs.any { !it.discount.isNullOrEmpty() }
        val list = arrayOf(
            SettingsMainItem(
                id = "TARIFF",
                titleRes = R.string.settings_main_item_tariff,
                iconRes = R.drawable.ic_settings_tariff,
                showDiscount = hasDiscount
            ),
            SettingsMainItem(
                id = "PAYMENTS",
                titleRes = R.string.settings_main_item_payment,
                iconRes = R.drawable.ic_settings_payment_info
            ),
            SettingsMainItem(
                id = "SESSIONS",
                titleRes = R.string.settings_main_item_sessions,
                iconRes = R.drawable.ic_settings_sessions
            ),
            SettingsMainItem(
                id = "NOTIFICATIONS",
                titleRes = R.string.settings_main_item_notifications,
                iconRes = R.drawable.ic_settings_notifications
            )
        )
        return arrayListOf(*list).apply {
            if (offerwallVisibleFlow.value) {
                add(
                    0,
                    SettingsMainItem(
                        id = "OFFERWALL",
                        titleRes = R.string.settings_main_item_offerwall,
                        iconRes = R.drawable.ic_offerwall
                    )
                )
            }
            if (!DemoMode.isEnabled) {
                add(
                    SettingsMainItem(
                        id = "LOGOUT",
                        titleRes = R.string.settings_main_item_logout,
                        iconRes = R.drawable.ic_settings_logout
                    )
                )
            }
        }
    }

    fun loadScreen() = launchCatching {
        launchNoCatching {
            userRepository.getServerDate()
        }
        // Retry until the nickname is stored without a concurrent change
        while (true) {
            // compareAndSet fails only if _userId changed between this read and the write, and
            // then the profile is fetched again.
            val old = _userId.value
            val userId = userRepository.getUserProfile().nickName
            if (_userId.compareAndSet(old, userId)) {
                break
            }
        }
        // This first list is built before the offerwall check below, so it has no OFFERWALL row.
        // The discount badge comes from the tariffs read before refresh.
        _items.value = getSettingsList()
        tariffRepository.refresh()

        launchCatching {
            // Turning the flag on makes getSettingsList prepend OFFERWALL, which shifts every
            // other row down by one.
            if (userRepository.getUserSettings()?.isOfferwallEnabled == true) {_offerwallVisibleState.value = true
                val list = getSettingsList()
                // The checked row is found again by id because its index moves. PAYMENTS at index
                // 1 becomes index 2 in the rebuilt list.
                val checkedId = _items.value?.getOrNull(selectedIndex)?.id
                selectedIndex = list.indexOfFirst { it.id == checkedId }
                if (selectedIndex >= 0) {
                    list[selectedIndex] = list[selectedIndex].withChecked(true)
                }
                _items.value = list

            }
        }
        selectedIndex = -1
    }

    /** A settings row was chosen (the fragment's name for selectItem). */
    fun onSettingsItemClicked(id: String) = selectItem(id)

    fun selectItem(id: String) {
        when (id) {
            "PROFILE" -> events.value = SettingsMainState.Saving
            "TARIFF" -> {
                events.value = SettingsMainState.Ready
            }
            "NOTIFICATIONS" -> {
                events.value = SettingsMainState.Content
            }
            "PAYMENTS" -> {
                events.value = SettingsMainState.Refreshing
            }
            "SESSIONS" -> {
                events.value = SettingsMainState.Disabled
            }
            "LOGOUT" -> {
                events.value = SettingsMainState.Loading
            }
            "OFFERWALL" -> {
                events.value = SettingsMainState.Empty
            }
            "PROMOCODE" -> {
                events.value = SettingsMainState.Saved
            }
        }
        // Unchecks the previous row by index, then checks the row whose id matches and records its
        // index. With TARIFF checked at 1 and SESSIONS clicked at 3, row 1 is unchecked and
        // selectedIndex becomes 3. PROFILE and PROMOCODE are not in the built list, so for them
        // only the old row is unchecked.
        if (resources.getBoolean(R.bool.isTablet)) {
            _items.value?.let { settings ->
                val list = settings.toMutableList()
                if (selectedIndex >= 0) {
                    val selected = list[selectedIndex]
                    val newSelected = selected.withChecked(false)
                    list.removeAt(selectedIndex)
                    list.add(selectedIndex, newSelected)
                }
                val target = list.firstOrNull { it.id == id }
                if (target != null) {
                    val newTarget = target.withChecked(true)
                    val newIndex = list.indexOf(target)
                    selectedIndex = newIndex
                    list.removeAt(newIndex)
                    list.add(newIndex, newTarget)
                }
                // postValue delivers the list on the main thread later, not at once.
                _items.postValue(list)
            }
        }
    }

    fun isIntroOfferwallDone() {
        launchCatching {
            // collect keeps this coroutine running for as long as the flow emits. Null tasks are
            // skipped, so the intro flag stays null until a task arrives. A PAYED task turns the
            // notification setting on and the intro flag off.
            offerwallRepository.getIntroQuest(true).onEach { task ->
                task?.let {
                    val participationDone = task.state == TaskState.PAYED
                    settingsRepository.setOfferwallNotificationEnabled(participationDone)
                    _introOfferwallState.value = !participationDone
                }
            }.collect()
        }
    }
}
