package games.my.cloud.feature_splash

import android.view.LayoutInflater
import android.view.ViewGroup

import games.my.cloud.feature_splash.databinding.FragmentSplashBinding

/**
 * Passes the inflater, the optional parent and the attach flag unchanged to
 * FragmentSplashBinding.inflate.
 */
internal object SplashBindingInflater :
    Function3<LayoutInflater, ViewGroup?, Boolean, FragmentSplashBinding> {
    override fun invoke(p1: LayoutInflater, p2: ViewGroup?, p3: Boolean): FragmentSplashBinding =
        FragmentSplashBinding.inflate(p1, p2, p3)
}
