/*
 * Contract for saving and loading a single stored profile response.
 */
package com.vk.auth.main;

import profile.ProfileResponse;

public interface ProfileInfoStorage {
    void save(ProfileResponse profileResponse);

    ProfileResponse load();
}
