/*
 * Supplies the FragmentActivity to whatever uses this host.
 */
package com.vk.auth.ui.fastloginbutton;

import androidx.fragment.app.FragmentActivity;

public interface FastLoginButtonHost {
    FragmentActivity getActivity();
}
