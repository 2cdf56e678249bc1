/*
 * Adds nothing to PhoneValidationRouter and serves only as a distinct view type.
 */
package com.vk.auth.ui.fastlogin;

import com.vk.auth.validation.PhoneValidationRouter;

public interface FastLoginValidationView extends PhoneValidationRouter {
}
