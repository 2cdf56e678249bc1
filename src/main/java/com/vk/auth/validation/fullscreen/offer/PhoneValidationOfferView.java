/*
 * An AuthView that can also show a validation dialog built from its meta info.
 */
package com.vk.auth.validation.fullscreen.offer;

import com.vk.auth.base.AuthView;
import com.vk.auth.validation.internal.PhoneValidationContract.ValidationDialogMetaInfo;

public interface PhoneValidationOfferView extends AuthView {
    void showValidationDialog(ValidationDialogMetaInfo validationDialogMetaInfo);
}
