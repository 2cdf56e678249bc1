/*
 * Profile entry screen contract: three change streams of one observable type carry birthday and
 * name edits out. Setters push in the birthday, profile data, required fields, button state,
 * avatar picker and a required-field prompt.
 */
package com.vk.auth.entername;

import com.vk.auth.base.AuthView;

import io.reactivex.rxjava3.internal.operators.observable.r_2;

import java.util.LinkedHashSet;

public interface EnterProfileScreenView extends AuthView {
    r_2 getBirthdayChanges();

    r_2 getFirstNameChanges();

    r_2 getLastNameChanges();

    void setBirthday(SimpleDate simpleDate);

    void setButtonEnabled(boolean z);

    void setProfileData(ProfileData profileData);

    void setRequiredFields(LinkedHashSet linkedHashSet);

    void showAvatarPicker(ProfileAvatar profileAvatar);

    void showRequiredField(EnterProfileContract$FieldTypes enterProfileContract$FieldTypes);
}
