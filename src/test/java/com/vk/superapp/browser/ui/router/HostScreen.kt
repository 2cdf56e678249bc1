package com.vk.superapp.browser.ui.router

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.google.android.material.R as MaterialR
import org.robolectric.Robolectric

/** A screen of the host app for the router tests: the fragment added to a started activity. */
internal fun <F : Fragment> hostScreen(fragment: F): F {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java)
        .also { it.get().setTheme(MaterialR.style.Theme_MaterialComponents_Light_NoActionBar) }
        .setup().get()
    activity.supportFragmentManager.beginTransaction().add(fragment, "host").commitNow()
    return fragment
}
