/*
 * Phone entry screen contract: exposes the phone input stream, and setters for phone, country
 * list, chosen country, picker visibility and loading.
 */
package com.vk.auth.enterphone;

import com.vk.auth.base.AuthView;
import com.vk.auth.enterphone.choosecountry.Country;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.util.List;

public interface EnterPhoneView extends AuthView {
    void clearPhone();

    Observable getPhoneObservable();

    void hideCountryPicker();

    void setChooseCountryEnable(boolean z);

    void setCountries(List<Country> list);

    void setCountry(Country country);

    void setLoading(boolean z);

    void setPhone(String str);

    void showCountryPicker();

    /**
     * Presenters can subscribe to this subject to receive country picks made in the picker.
     */
    PublishSubject getCountrySelectSubject();
}
