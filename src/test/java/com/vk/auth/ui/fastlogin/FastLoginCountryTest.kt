/*
 * Checks the phone field of the fast login view with no device accounts. Tapping the country code
 * opens the country picker. One of its rows is bound and clicked by hand, and the chosen country's
 * code must then show in the field and stay there as digits are typed. The auth library is
 * initialized directly from a built config, and restore() puts back the three library fields
 * captured when the test instance was built. IO work runs on the calling thread so that the
 * presenter reaches EnterLogin once the looper idles.
 */
package com.vk.auth.ui.fastlogin

import android.app.Application
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import com.vk.auth.enterphone.choosecountry.ChooseCountryFragment
import com.vk.auth.enterphone.choosecountry.CountriesAdapter
import com.vk.auth.enterphone.choosecountry.CountryItem
import com.vk.auth.internal.StubSilentAuthExchanger
import com.vk.auth.main.VkAuthUiManager
import com.vk.auth.main.VkClientAuthLib
import com.vk.auth.main.VkClientAuthLibConfig
import com.vk.auth.main.VkClientLegalInfo
import com.vk.auth.main.VkClientLibverifyInfo
import games.my.cloud.tv.R
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Typing a phone on the fast login screen: a tap on the country code opens the picker, a picked country becomes the code, and stays it as digits are typed. */
@RunWith(RobolectricTestRunner::class)
class FastLoginCountryTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * Captured at construction, before initialize replaces these fields, so restore() can reset
     * them after the test.
     */
    private val saved = Triple(VkClientAuthLib.config, VkClientAuthLib.context, VkClientAuthLib.authModel)

    @After
    fun restore() {
        RxJavaPlugins.reset()
        VkClientAuthLib.config = saved.first
        VkClientAuthLib.context = saved.second
        VkClientAuthLib.authModel = saved.third
    }

    @Test
    fun pickedCountryBecomesThePhoneCode() {
        // Installed before initialize, so any IO work that starts during setup already runs in
        // place.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        VkClientAuthLib.initialize(VkClientAuthLibConfig.Builder(app).apply {
            modelParams = VkClientAuthLibConfig.ModelParams("oauth.example", VkClientLibverifyInfo.createDefault())
            authUiManager = object : VkAuthUiManager {}
            legalInfo = VkClientLegalInfo("https://id.example/terms", "https://id.example/privacy", "https://id.example/about")
            silentTokenExchanger = StubSilentAuthExchanger()
        }.build())
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light_NoActionBar)
        val activity = controller.setup().get()
        val view = VkFastLoginView(activity)
        activity.setContentView(view)
        shadowOf(Looper.getMainLooper()).idle()
        // With no account to offer, the presenter must start in phone or login entry.
        assertTrue(view.presenter.state is VkFastLoginState.EnterLogin)

        view.phoneView.findViewById<TextView>(R.id.vk_auth_phone_country_code).performClick()
        // Commits the picker's transaction so the lookup by the "VkChooseCountry" tag finds the
        // fragment.
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = activity.supportFragmentManager.findFragmentByTag("VkChooseCountry") as ChooseCountryFragment
        val adapter = picker.requireView().findViewById<RecyclerView>(R.id.recycler).adapter as CountriesAdapter
        // The position of the first country item whose code is "JP" among the items the adapter
        // shows.
        val japan = adapter.shownItems.indexOfFirst { it is CountryItem && it.country.code == "JP" }
        // The row is created and bound by hand, so the click does not depend on the recycler
        // having laid out that position.
        val row = adapter.onCreateViewHolder(picker.requireView() as android.view.ViewGroup, adapter.getItemViewType(japan))
        adapter.onBindViewHolder(row, japan)
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // The picked "JP" entry must show as "+81" in the code field and set the presenter's phone
        // country.
        assertEquals("+81", view.phoneView.findViewById<TextView>(R.id.vk_auth_phone_country_code).text.toString())
        assertEquals("JP", (view.presenter.state as VkFastLoginState.EnterLogin).phone.country.code)
        // The digits typed after the pick keep the picked country.
        view.phoneView.phoneInput.setText("9")
        assertEquals("JP", (view.presenter.state as VkFastLoginState.EnterLogin).phone.country.code)
        assertEquals("+81", view.phoneView.findViewById<TextView>(R.id.vk_auth_phone_country_code).text.toString())
        // The picker counts as closed when it is being removed or its dialog is no longer showing.
        assertTrue(picker.isRemoving || picker.dialog?.isShowing != true)
        controller.pause().stop().destroy()
    }
}
