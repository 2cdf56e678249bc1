package com.vk.auth.passport;

import com.vk.auth.commonerror.CommonErrorHost;

/**
 * Declares nothing beyond what CommonErrorHost provides.
 */
public interface PassportErrorView extends CommonErrorHost {
}
