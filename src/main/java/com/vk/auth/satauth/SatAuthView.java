package com.vk.auth.satauth;

import androidx.fragment.app.FragmentActivity;

import com.vk.auth.commonerror.CommonErrorHost;

import app.reflect.overrides.CodeObservable;
import reactive.CodeSingle;
import app.ui3.VkErrorMapper;

/**
 * Screen contract for SAT auth covering errors, loading state, and wrappers that add progress UI
 * to reactive streams.
 */
public interface SatAuthView extends CommonErrorHost {
    FragmentActivity getActivity();

    void setLoading(boolean isLoading);

    void showConfirm(VkErrorMapper.VkError vkError);

    /**
     * Boxed Integer, so a caller can pass no code.
     */
    void showErrorCode(Integer num, String str);

    void showToast(String str);

    <T> CodeSingle<T> wrapWithSpinner(CodeSingle<T> single);

    <T> CodeObservable<T> wrapWithProgress(CodeObservable<T> observable);
}
