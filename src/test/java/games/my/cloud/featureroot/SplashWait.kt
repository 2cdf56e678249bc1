package games.my.cloud.featureroot

import androidx.navigation.Navigation
import games.my.cloud.tv.R
import org.robolectric.shadows.ShadowLooper

/** The screen tests' shared wait: the splash's checks run first and it then moves on by itself (a later screen opened before that would be replaced). */
fun waitPastSplash(activity: RootActivity) {
    val ready = System.currentTimeMillis() + 10_000
    while (Navigation.findNavController(activity, R.id.navHostFragment).currentDestination?.id == R.id.splashFragment &&
        System.currentTimeMillis() < ready) { ShadowLooper.idleMainLooper(); Thread.sleep(20) }
}
