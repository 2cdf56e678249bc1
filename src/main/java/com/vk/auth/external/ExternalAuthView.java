package com.vk.auth.external;

import com.vk.auth.commonerror.CommonErrorHost;

import app.reflect.overrides.Single;

/**
 * wrapSingle takes and returns a Single of the same element type T.
 */
public interface ExternalAuthView extends CommonErrorHost {
    void setUrl(String str);

    <T> Single<T> wrapSingle(Single<T> single);
}
