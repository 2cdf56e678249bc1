/*
 * Returns a producer that yields the captured fragment on every call.
 */
package games.my.cloud.feature_library

import androidx.fragment.app.Fragment

inline fun (() -> Fragment).FragmentOwnerProducer(fragment: Fragment) : () -> Fragment {
    return { fragment }
}
