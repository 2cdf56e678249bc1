package com.vk.auth.validation.internal;

import com.vk.auth.commonerror.CommonErrorHost;

/**
 * Adds no methods; error display comes entirely from CommonErrorHost.
 */
public interface PhoneValidationErrorView extends CommonErrorHost {
}
