/*
 * Presenter contract bound to EnterProfileScreenView that receives back presses, fragment
 * attachment and gender choices.
 */
package com.vk.auth.entername;

import com.vk.auth.base.AuthPresenter;
import com.vk.superapp.core.api.models.VkGender;

public interface EnterProfileHost extends AuthPresenter<EnterProfileScreenView> {
    void onBackPressed();

    void onFragmentAttached(EnterProfileFragment enterProfileFragment);

    void onGenderSelected(VkGender vkGender);
}
