/*
 * Adds no members to CommonErrorHost and exists only as a separate type.
 */
package com.vk.auth.ui.checkaccess;

import com.vk.auth.commonerror.CommonErrorHost;

public interface CheckAccessErrorView extends CommonErrorHost {
}
