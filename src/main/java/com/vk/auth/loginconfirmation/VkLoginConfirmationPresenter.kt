/*
 * Drives the screen where a signed-in user allows or denies a login attempt for one session id.
 * When a view attaches and an access token is present, the presenter fetches the instant-auth
 * record. It turns that record into device, place and time rows plus a display name, or shows a
 * final result if the session is already allowed or denied. Allowing and denying send their
 * confirm request through one shared pipeline, which holds network errors back to a minimum
 * duration and hides progress when it ends. Every subscription goes into the same disposables
 * holder.
 */
package com.vk.auth.loginconfirmation

import android.content.Context
import app.MathUtils
import app.RxDisposables
import app.ui.util.ServiceLocator
import com.google.android.exoplayer2.g0_2
import com.vk.api.sdk.exceptions.VKApiExecutionException
import com.vk.auth.base.BaseAuthPresenter
import com.vk.auth.main.AuthStatSender
import com.vk.superapp.api.dto.restore.VkRestoreConfirmInstantResult
import com.vk.superapp.api.dto.restore.VkRestoreInstantAuth
import com.vk.superapp.core.utils.TimeUtils
import com.vk.superapp.core.utils.VKCLogger
import disposal.AuthResultCallback
import errors.OtpCallbackHost
import games.my.cloud.tv.R
import io.reactivex.rxjava3.internal.operators.single.SingleDelay
import io.reactivex.rxjava3.internal.operators.single.SingleDoFinally
import io.reactivex.rxjava3.internal.operators.single.SingleDoOnSubscribe
import io.reactivex.rxjava3.internal.operators.single.SingleResumeNext
import java.io.IOException
import java.util.Calendar
import java.util.concurrent.TimeUnit
import reactive.Single2
import schedulers.AppSchedulers
import uithread.UiSchedulers

/**
 * sessionId is passed unchanged to both the fetch and the confirm requests; context supplies the
 * strings for the info rows.
 */
class VkLoginConfirmationPresenter(
    private val context: Context,
    private val sessionId: Int
) : BaseAuthPresenter<LoginConfirmationView>(),
    LoginConfirmationPresenterView {

    /**
     * Holds every subscription this presenter starts, including repeated ones from retry and
     * handleStatus.
     */
    private val disposables = AuthResultCallback()

    override fun attachView(view: LoginConfirmationView) {
        super.attachView(view)

        // Without an access token no request is made; the view is only put into progress state.
        if (ServiceLocator.getSuperappAuth().hasAccessToken()) {
            loadInstantAuth()
        } else {
            view.showProgress()
        }
    }

    override fun handleStatus(type: VkLoginConfirmationStatusType) {
        // Retries the action that failed before
        when (type) {
            VkLoginConfirmationStatusType.ERROR_DENY -> {
                // Progress is hidden first, then denyLogin shows its own deny progress when its
                // request is subscribed.
                view?.hideProgress()
                denyLogin()
            }
            VkLoginConfirmationStatusType.ERROR_ALLOW -> {
                view?.hideProgress()
                allowLogin()
            }
            else -> {
                // Any other status only puts the view back into progress; no request starts here.
                view?.showProgress()
            }
        }
    }

    override val screen: AuthStatSender.Screen
        get() = AuthStatSender.Screen.UNKNOWN

    /**
     * Sends confirm=true. A SUCCESS answer becomes SUCCESS_ALLOW and any other result value
     * becomes ALREADY_CONFIRMED. On error the view gets ERROR_ALLOW, which handleStatus turns into
     * another allowLogin call when it is passed back.
     */
    override fun allowLogin() {
        val single = buildConfirmObservable(true)
        val observer = subscribeSingle(
            SingleDoOnSubscribe(single) {
                view?.showAllowProgress()
            },
            {
                val type = if (it == VkRestoreConfirmInstantResult.SUCCESS)
                    VkLoginConfirmationStatusType.SUCCESS_ALLOW
                else
                    VkLoginConfirmationStatusType.ALREADY_CONFIRMED

                view?.showResult(type)
            },
            {
                view?.showResult(VkLoginConfirmationStatusType.ERROR_ALLOW)
                VKCLogger.d(it.error)
                it.showFallback()
            },
            null
        )
        RxDisposables.add(disposables, observer)
    }

    /**
     * Wraps the confirm request for both allow and deny. startTime is captured on each
     * subscription so the error path can measure how long the attempt took. The finally step hides
     * progress whether the request succeeds, fails or is disposed.
     */
    private fun buildConfirmObservable(confirm: Boolean): SingleDoFinally<VkRestoreConfirmInstantResult> {
        var startTime = 0L
        val request = SingleDoOnSubscribe(
            ServiceLocator.getSuperappApi().restoreApi.confirmInstantAuth(sessionId, confirm)
        ) {
            startTime = System.currentTimeMillis()
        }
        // Only the error path is replaced: the failure is re-emitted as an error single,
        // subscribed on the io scheduler and observed on the main thread.
        val resumed = SingleResumeNext(request) {
            Single2.error<VkRestoreConfirmInstantResult>(it).run {
                // Network failures are reported no sooner than the minimal request duration
                if (it is IOException || (it is VKApiExecutionException && it.g() == -1)) {
                    // Example: a failure after 300 ms gives left = 1000 - 300 = 700, so the error
                    // arrives 700 ms later; a failure after 1200 ms gives left = -200. The final
                    // true makes the delay apply to the error signal, and other errors pass
                    // through without delay.
                    val left = MIN_REQUEST_DURATION - (System.currentTimeMillis() - startTime)
                    SingleDelay(this, left, TimeUnit.MILLISECONDS, AppSchedulers.computation, true)
                } else {
                    this
                }
            }
                .subscribeOn(AppSchedulers.io)
                .observeOn(UiSchedulers.mainThread())
        }
        return SingleDoFinally(resumed) { view?.hideProgress() }
    }

    /**
     * Fetches the instant-auth record; showLoading runs on each subscribe, so a retry shows it
     * again.
     */
    private fun loadInstantAuth() {
        val single = ServiceLocator.getSuperappApi().restoreApi.getInstantAuth(sessionId)

        val observer = subscribeSingleWithHandler(
            SingleDoOnSubscribe(single) {
                view?.showLoading()
            },
            { instantAuth ->
                when (instantAuth.d) {
                    // Only CONFIRM builds the info screen; ALLOW and DENY end in a final result,
                    // and any other status leaves the view unchanged.
                    VkRestoreInstantAuth.Status.CONFIRM -> {
                        // The device and place rows are null when their value is null or blank,
                        // and filterNotNull drops them. The list therefore holds zero to three
                        // rows, in device, place, time order.
                        val fields = listOf(
                            instantAuth.a?.let { device ->
                                LoginInfoItem(
                                    context.getString(R.string.vk_login_confirmation_device),
                                    device
                                ).takeIf { device.isNotBlank() }
                            },
                            instantAuth.c?.let { place ->
                                LoginInfoItem(
                                    context.getString(R.string.vk_login_confirmation_place),
                                    place
                                ).takeIf { place.isNotBlank() }
                            },
                            instantAuth.b?.let {
                                // The value from b is treated as epoch seconds: it goes through
                                // toLong then toInt and is subtracted from the current time in
                                // seconds.
                                val header = context.getString(R.string.vk_login_confirmation_time)
                                val time = it.toLong().toInt()
                                val resources = context.resources
                                val secondsAgo = (System.currentTimeMillis() / 1000L).toInt() - time
                                // Times from 0 up to under 14400 seconds in the past get relative
                                // text; future times and anything older take the calendar branch.
                                val dateText = if (secondsAgo < 14400 && secondsAgo >= 0) {
                                    when {
                                        // Checks run from largest to smallest: 7500 seconds fails
                                        // the first test and takes index 1 of vk_date_ago_hrs,
                                        // while 3600 to 7199 takes index 0.
                                        secondsAgo >= 10800 -> resources.getStringArray(R.array.vk_date_ago_hrs)[2]
                                        secondsAgo >= 7200 -> resources.getStringArray(R.array.vk_date_ago_hrs)[1]
                                        secondsAgo >= 3600 -> resources.getStringArray(R.array.vk_date_ago_hrs)[0]
                                        secondsAgo >= 60 -> {
                                            // Example: 150 seconds gives 2.5f, which
                                            // MathUtils.roundToInt turns into the count used both
                                            // to pick the plural and to format it.
                                            val minutes = MathUtils.roundToInt(secondsAgo / 60.0f)
                                            resources.getQuantityString(R.plurals.vk_date_ago_mins, minutes, minutes)
                                        }
                                        // Reached only for 0 to 59 seconds: 0 to 10 use the now
                                        // string and 11 to 59 the seconds plural, with the now
                                        // string again if the plural lookup throws.
                                        secondsAgo <= 10 -> resources.getString(R.string.vk_date_ago_now)
                                        else -> try {
                                            resources.getQuantityString(R.plurals.vk_date_ago_secs, secondsAgo, secondsAgo)
                                        } catch (e: Exception) {
                                            resources.getString(R.string.vk_date_ago_now)
                                        }
                                    }
                                } else {
                                    // time is an Int, so multiplying by 1000L widens it to Long
                                    // before the product could overflow.
                                    val date = time * 1000L
                                    // Start of the current day
                                    TimeUtils.a().timeInMillis = System.currentTimeMillis()
                                    TimeUtils.a().set(Calendar.HOUR_OF_DAY, 0)
                                    TimeUtils.a().set(Calendar.MINUTE, 0)
                                    TimeUtils.a().set(Calendar.SECOND, 0)
                                    TimeUtils.a().set(Calendar.MILLISECOND, 0)
                                    val currentYear = TimeUtils.a().get(Calendar.YEAR)
                                    val today = TimeUtils.a().timeInMillis
                                    // Day bounds are today's midnight plus or minus 86400000 ms.
                                    val tomorrow = today + 86400000L
                                    val yesterday = today - 86400000L
                                    TimeUtils.a().timeInMillis = date
                                    when {
                                        // Windows are half-open: a date exactly at tomorrow's
                                        // midnight counts as tomorrow, and one millisecond earlier
                                        // counts as today. Only dates outside the span from
                                        // yesterday to the end of tomorrow reach the year check.
                                        tomorrow <= date && date < tomorrow + 86400000L ->
                                            resources.getString(R.string.vk_tomorrow)
                                        today <= date && date < tomorrow ->
                                            resources.getString(R.string.vk_today)
                                        yesterday <= date && date < today ->
                                            resources.getString(R.string.vk_yesterday)
                                        // A login in another year gets day, short month and year,
                                        // and one in the same year gets day and full month. The
                                        // month is clamped to 11 as an index into the month
                                        // arrays.
                                        TimeUtils.a().get(Calendar.YEAR) != currentYear ->
                                            resources.getString(
                                                R.string.vk_date_format_day_month_year,
                                                TimeUtils.a().get(Calendar.DAY_OF_MONTH),
                                                resources.getStringArray(R.array.vk_months_short)[Math.min(TimeUtils.a().get(Calendar.MONTH), 11)],
                                                TimeUtils.a().get(Calendar.YEAR)
                                            )
                                        else ->
                                            resources.getString(
                                                R.string.vk_date_format_day_month,
                                                TimeUtils.a().get(Calendar.DAY_OF_MONTH),
                                                resources.getStringArray(R.array.vk_months_full)[Math.min(TimeUtils.a().get(Calendar.MONTH), 11)]
                                            )
                                    }
                                }
                                // Unlike the device and place rows, the time row appears whenever
                                // b is non-null.
                                LoginInfoItem(header, androidx.compose.runtime.b_2.i(dateText))
                            }
                        )
                            .filterNotNull()

                        // Joins both name parts when present, otherwise takes the non-blank one
                        var name = instantAuth.e
                        val lastName = instantAuth.f
                        if (!name.isNullOrBlank() && !lastName.isNullOrBlank()) {
                            name = "$name $lastName"
                        } else if (name.isNullOrBlank()) {
                            // Example: e blank and f null gives an empty name, while e "A" with f
                            // blank keeps "A" alone.
                            name = lastName ?: ""
                        }
                        // showDeviceInfo gets g and h unchanged alongside the joined name; the
                        // rows follow in showLoginInfo.
                        view?.showDeviceInfo(instantAuth.g, name, instantAuth.h)
                        view?.showLoginInfo(fields)
                    }
                    VkRestoreInstantAuth.Status.ALLOW -> {
                        view?.showResult(VkLoginConfirmationStatusType.ALREADY_ALLOWED)
                    }
                    VkRestoreInstantAuth.Status.DENY -> {
                        view?.showResult(VkLoginConfirmationStatusType.ALREADY_DENIED)
                    }
                    else -> {
                    }
                }
            },
            {
                val error = it.error
                // API error code 104 from g() goes to handleError with a SessionState for this
                // presenter instead of the load-error view. Every other failure shows the load
                // error and the fallback.
                if (error is VKApiExecutionException && error.g() == 104) {
                    it.handleError(SessionState(this))
                } else {
                    view?.showLoadError()
                    it.showFallback()
                }
            },
            OtpCallbackHost(callback = g0_2(this))
        )
        RxDisposables.add(disposables, observer)
    }

    /**
     * Starts a fresh fetch; earlier subscriptions stay in disposables.
     */
    override fun retry() {
        loadInstantAuth()
    }

    /**
     * Mirror of allowLogin with confirm=false: SUCCESS maps to SUCCESS_DENY, other results to
     * ALREADY_CONFIRMED, and errors to ERROR_DENY, which handleStatus turns back into denyLogin.
     */
    override fun denyLogin() {
        val single = buildConfirmObservable(false)
        val observer = subscribeSingle(
            SingleDoOnSubscribe(single) {
                view?.showDenyProgress()
            },
            {
                val type = if (it == VkRestoreConfirmInstantResult.SUCCESS)
                    VkLoginConfirmationStatusType.SUCCESS_DENY
                else
                    VkLoginConfirmationStatusType.ALREADY_CONFIRMED

                view?.showResult(type)
            },
            {
                view?.showResult(VkLoginConfirmationStatusType.ERROR_DENY)
                VKCLogger.d(it.error)
                it.showFallback()
            },
            null
        )
        RxDisposables.add(disposables, observer)
    }

    companion object {
        /**
         * Milliseconds: the least time a network failure of a confirm request takes to reach the
         * view.
         */
        private const val MIN_REQUEST_DURATION = 1000
    }

}
