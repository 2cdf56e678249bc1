/*
 * Extends the sign-in strategy with a step that attaches a Fragment.
 */
package com.vk.auth.oauth.strategy;

import androidx.fragment.app.Fragment;

public interface FragmentAuthStrategy extends AuthStrategy {
    void attachFragment(Fragment fragment);
}
