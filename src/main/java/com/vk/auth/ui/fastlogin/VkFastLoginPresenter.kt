package com.vk.auth.ui.fastlogin

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import com.vk.auth.ValidatePhoneHelper
import com.vk.auth.delegates.validatephone.VkValidatePhoneDelegate
import com.vk.auth.enterphone.choosecountry.Country
import com.vk.auth.enterphone.choosecountry.CountrySubjects
import androidx.fragment.app.FragmentActivity
import com.vk.auth.main.AuthLib
import com.vk.auth.main.SilentAuthSource
import com.vk.auth.main.VkAuthMetaInfo
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.screendata.VerificationScreenData
import com.vk.auth.utils.VkAuthPhone
import com.vk.silentauth.SilentAuthInfo
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.CompositeDisposable
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers
import java.util.Locale
import ui.binding.TextViewTextObservable

/**
 * The fast login screen's logic: asks the trusted apps on the device for their accounts and offers
 * them; with none, the phone and login are typed in, and Continue is enabled once either has four
 * characters.
 */
class VkFastLoginPresenter(
    val context: Context,
    /** The device's accounts, asked for off the main thread; the auth library's silent-auth client. */
    private val usersSource: () -> List<SilentAuthInfo> = { VkClientAuthLib.config.silentAuthClient.fetchSilentAuthInfos() }
) {

    lateinit var view: VkFastLoginContract.View
        private set

    val disposables = CompositeDisposable()

    var state: VkFastLoginState = VkFastLoginState.UsersLoading
        set(value) {
            field = value
            if (::view.isInitialized) view.showState(value)
        }

    /** The country chosen for the phone, null until one is chosen. */
    var country: Country? = null

    /** The country of the device's region, used while none is chosen. */
    val defaultCountry: Country by lazy {
        val region = Locale.getDefault().country.ifEmpty { "RU" }
        val code = PhoneNumberUtil.getInstance().getCountryCodeForRegion(region)
        Country(code, code.toString(), region, Locale("", region).displayCountry)
    }

    /** The countries of the phone-code picker: every region the phone library knows, by name. */
    val countries: List<Country> by lazy {
        val util = PhoneNumberUtil.getInstance()
        util.supportedRegions.map { region ->
            val code = util.getCountryCodeForRegion(region)
            Country(code, code.toString(), region, Locale("", region).displayCountry, listOf("+$code"))
        }.sortedBy { it.name }
    }

    /** Opens the country picker; the country chosen there comes back through [CountrySubjects.countrySignal]. */
    fun onChooseCountryClick() = ShowCountryChooser(this).invoke(countries)

    /** A request that typing makes obsolete. */
    var pendingDisposable: Disposable? = null
        set(value) {
            field?.dispose()
            field = value
        }

    fun attachView(view: VkFastLoginView) {
        this.view = view
        disposables.add(TextViewTextObservable(view.phoneView.phoneInput).DelegateObservable()
            .subscribe { PhoneNumberChangeHandler(this).invoke(it) })
        disposables.add(TextViewTextObservable(view.loginInput).DelegateObservable()
            .subscribe { LoginTextChangeHandler(this).invoke(it) })
        disposables.add(CountrySubjects.countrySignal.observe().subscribe { CountrySelectedReference(this).invoke(it) })
        if (state == VkFastLoginState.UsersLoading) fetchUsers() else view.showState(state)
    }

    /** Shows the login fields, as after a sign-in with the account could not finish (this screen has no e-mail field). */
    fun showFields(loginVisible: Boolean, emailVisible: Boolean) {
        if (loginVisible) state = VkFastLoginState.EnterLogin(VkAuthPhone(country ?: defaultCountry, ""))
    }

    /**
     * Continue with an account of the device: the silent-auth handler signs it in. With a typed
     * phone, the phone's check is asked for (auth.validatePhone) and the sign-up's code screen opens:
     * a confirmed phone signs its account in, or goes on to sign up.
     */
    fun onContinueClick(activity: FragmentActivity) {
        val enterLogin = state as? VkFastLoginState.EnterLogin
        if (enterLogin != null) {
            val phone = "+" + enterLogin.phone.country.phoneCode + enterLogin.phone.phoneWithoutCode
            pendingDisposable = VkValidatePhoneDelegate(view as VkFastLoginView) { info -> ValidatePhoneHelper.proceedWithSignUp(AuthLib.config.signUpStrategy,
                ValidatePhoneHelper.SignUpInput(enterLogin.phone.country, phone, info.verificationScreenData.validatePhoneResult!!)) }
                .validatePhone(VerificationScreenData.Phone(phone, phone, "").apply { sid = null },
                    VkAuthMetaInfo(silentAuthSource = SilentAuthSource.FAST), false, ContinueClickStatsCallback(enterLogin))
            return
        }
        val loaded = state as? VkFastLoginState.LoadedUsers ?: return
        pendingDisposable = VkSilentAuthHandler(activity, FastLoginAuthCallbacks(this))
            .authenticate(loaded.users[loaded.selectedIndex], VkAuthMetaInfo(silentAuthSource = SilentAuthSource.FAST))
    }

    fun detachView() {
        pendingDisposable = null
        disposables.clear()
    }

    /** Asks for the device's accounts; a failure counts as none. */
    fun fetchUsers() {
        view.showState(VkFastLoginState.UsersLoading)
        disposables.add(Single.fromCallable(usersSource)
            .doOnError(LogSilentUsersError)
            .onErrorReturn(EmptyUsersFallback)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { users -> onUsersLoaded(users) })
    }

    private fun onUsersLoaded(users: List<SilentAuthInfo>) {
        state = if (users.isEmpty()) {
            VkFastLoginState.EnterLogin(VkAuthPhone(country ?: defaultCountry, ""))
        } else {
            VkFastLoginState.LoadedUsers(users, 0)
        }
        view.setContinueButtonEnabled(users.isNotEmpty())
    }
}
