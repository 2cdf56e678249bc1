/*
 * Runs a rewarded-ad flow and hands its outcomes to screens as RewardEvent values. showAd fetches
 * the device id, asks the check-event repository whether the server has events, and only when it
 * has none calls startAd. startAd goes straight to the library when an ad is already available;
 * otherwise it sets the IronSource user ids, waits, and picks retry or library.
 * RewardVideoListener writes IronSource callbacks into rewardAvailable, which startAd reads, and
 * turns rewards and show failures into events. playGame and showEmailIntent are separate entry
 * points that emit their own events.
 */
package games.my.cloud.feature_game_open.reward

import android.content.Intent
import com.ironsource.mediationsdk.IronSource
import com.ironsource.mediationsdk.logger.IronSourceError
import com.ironsource.mediationsdk.model.Placement
import com.ironsource.mediationsdk.sdk.RewardedVideoListener
import games.my.cloud.base.BaseViewModel
import games.my.cloud.feature_game_open.reward.RewardEvent.*
import games.my.cloud.repositories.reward.CheckEventRepo
import games.my.cloud.repositories.reward.CheckEventRepoImpl
import games.my.cloud.repositories.user.UserRepository
import games.my.mrgs.MRGSDevice
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import timber.log.Timber

class RewardSharedViewModel internal constructor(
    checkEventRepo: CheckEventRepoImpl,
    val userRepository: UserRepository
) : BaseViewModel<RewardEvent>() {

    private val eventRepository: CheckEventRepo = checkEventRepo

    /**
     * Every error that reaches this handler is answered with CloseEvent, whatever its kind.
     */
    override val errorHandler: ErrorHandler = {
        setEvent(CloseEvent)
    }

    /**
     * Written only by RewardVideoListener on availability changes; startAd reads it both before
     * and after its wait.
     */
    val rewardAvailable = MutableStateFlow(false)
    /**
     * Holds -1 until setGameId runs, so calling playGame first sends PlayGameEvent(-1).
     */
    private val gameIdState = MutableStateFlow(-1)
    val gameIdFlow: MutableStateFlow<Int> = gameIdState

    var initialized = true

    suspend fun startAd() {
        // if rewarded ad ready to play, starting with library screen
        if (rewardAvailable.value) {
            setEvent(LibraryEvent)
            return
        }

        userRepository.getServerDate()

        // Both IronSource user ids get the same profile id, which is read twice from the
        // repository.
        IronSource.setDynamicUserId(userRepository.getUserProfile().id)
        IronSource.setUserId(userRepository.getUserProfile().id)
        setEvent(DismissEvent)

        // If the availability callback sets true within these 5 s, the user goes to the library;
        // otherwise RetryEvent is posted.
        delay(5000)
        // checking whether the ad became ready to play in the meantime
        if (!rewardAvailable.value) {
            events.postValue(RetryEvent)
        } else {
            events.postValue(LibraryEvent)
        }
    }

    fun playGame() {
        launchCatching {
            setEvent(ShowProgressEvent)

            userRepository.getServerDate()

            // A fixed 3-second pause between showing and hiding progress, after the server date
            // call returns.
            delay(3000)
            setEvent(HideProgressEvent)

            // Only a first launch leads to PlayGameEvent with the current game id; every other
            // launch gets ShowFailEvent.
            if (userRepository.isFirstLaunch()) {
                setEvent(PlayGameEvent(gameIdFlow.value))
            } else {
                setEvent(ShowFailEvent)
            }
        }
    }

    fun showAd() {
        launchCatching {
            // The id arrives in a callback outside the outer coroutine, so a second launchCatching
            // is needed to collect the suspending flow.
            MRGSDevice.getInstance().getOpenUDID {
                launchCatching {
                    // Each emitted response is handled in turn; a null response and a null or
                    // empty event list both start the ad path.
                    eventRepository.checkEvent(it).collect { response ->
                        if (response?.events.isNullOrEmpty()) {
                            // either has no events on the server and will play ad
                            startAd()
                        } else {
                            // or already has events on the server
                            setEvent(BackEvent)
                        }
                    }
                }
            }
        }
    }

    /** The reward screen's play button. */
    fun onPlayClick() = playGame()

    fun setGameId(gameId: Int) {
        launchCatching {
            // gameIdFlow refers to this same flow, so readers of gameIdFlow see the new id.
            gameIdState.value = gameId
        }
    }

    fun showEmailIntent() {
        launchCatching {
            // The intent is only passed on through ShowIntentEvent; nothing here starts it. Its
            // subject carries the profile id.
            val emailIntent = Intent(Intent.ACTION_SEND)
            emailIntent.type = "plain/text"

            emailIntent.putExtra(
                Intent.EXTRA_EMAIL,
                arrayOf("support@publisher.example")
            )

            emailIntent.putExtra(
                Intent.EXTRA_SUBJECT, "${userRepository.getUserProfile().id} ID. " +
                        "Не начислилось время за просмотр рекламы."
            )
            emailIntent.putExtra(
                Intent.EXTRA_TEXT,
                "Здравствуйте! Мне не начислилось время " +
                        "за просмотр рекламы, ID указан в теме письма."
            )
            setEvent(ShowIntentEvent(emailIntent))
        }
    }

    // Forwards IronSource rewarded video callbacks to the view model
    class RewardVideoListener(private val viewModel: RewardSharedViewModel) :
        RewardedVideoListener {
        override fun onRewardedVideoAdStarted() {}

        override fun onRewardedVideoAdEnded() {}

        override fun onRewardedVideoAdRewarded(placement: Placement?) {
            // A granted reward emits ResumeEvent.
            viewModel.launchCatching {
                viewModel.setEvent(ResumeEvent)
            }
        }

        override fun onRewardedVideoAdShowFailed(mironSourceError: IronSourceError?) {
            Timber.w("onRewardedVideoAdShowFailed $mironSourceError")

            viewModel.launchCatching {
                viewModel.setEvent(CloseEvent)
            }
        }

        override fun onRewardedVideoAdClicked(placement: Placement?) {}

        override fun onRewardedVideoAvailabilityChanged(available: Boolean) {
            Timber.d("onRewardedVideoAvailabilityChanged $available")

            viewModel.launchCatching {
                // Stored so that startAd's checks, before and after its delay, see the latest
                // availability.
                viewModel.rewardAvailable.value = available
            }
        }

        override fun onRewardedVideoAdOpened() {}

        override fun onRewardedVideoAdClosed() {
            Timber.d("onVideoClosed")
        }
    }
}
