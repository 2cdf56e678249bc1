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
    }

    VkGoogleCredentialsManager.ActivityCredentialsHelper createActivityHelper(DefaultAuthActivity defaultAuthActivity);

    void saveCredentials(VkAuthCredentials login);

    VkGoogleCredentialsManager.FragmentCredentialsHelper createFragmentHelper(Fragment fragment);
}
