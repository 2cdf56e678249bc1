/*
 * External auth view contract: shows errors, wraps Singles and has an optional URL hook.
 */
package com.vk.auth.external;

import com.vk.auth.commonerror.CommonErrorHost;

import io.reactivex.rxjava3.core.Single;

public interface ExternalAuthView extends CommonErrorHost {
    /**
     * The default does nothing, so implementers override it only if they use the URL.
     */
    default void setUrl(String str) {
    }

    void showError(String error);

    <T> Single<T> wrapSingle(Single<T> single);
}
