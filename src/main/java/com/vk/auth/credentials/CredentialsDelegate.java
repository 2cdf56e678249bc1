package com.vk.auth.credentials;

import androidx.fragment.app.Fragment;

import com.vk.auth.DefaultAuthActivity;
import com.vk.superapp.api.dto.auth.VkAuthCredentials;

/**
 * Creates credential helpers for an activity or a fragment, and saves credentials passed in
 * directly.
 */
public interface CredentialsDelegate {

    interface CredentialsHandler {
    }

    interface CredentialsResultStub {
        /** The credentials the chooser returned, or null. */
        VkAuthCredentials parseCredential(android.content.Intent data);

        /** Asks for stored credentials; the chooser's answer comes back with requestCode. */
        void requestCredentials(int requestCode, kotlin.jvm.functions.Function1<VkAuthCredentials, kotlin.Unit> onCredentials,
                kotlin.jvm.functions.Function1<Throwable, kotlin.Unit> failListener);
    }

    VkGoogleCredentialsManager.ActivityCredentialsHelper createHandler(DefaultAuthActivity defaultAuthActivity);

    void saveCredentials(VkAuthCredentials login);

    VkGoogleCredentialsManager.FragmentCredentialsHelper createManager(Fragment fragment);
}
