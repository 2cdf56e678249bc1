package app.di

import net.dranevik.android.PlaykeyMainActivity

/** Fills the streaming activity's dependencies; the application's AppComponent is one. */
interface MainActivityInjector {
    fun injectMainActivity(mainActivity: PlaykeyMainActivity)
}
