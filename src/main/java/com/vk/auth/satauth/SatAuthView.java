/*
 * Declares what the SAT auth screen gives its caller: the hosting activity, a loading flag,
 * confirm, error-code and toast displays, and wrappers that tie a Single to a spinner or an
 * Observable to progress.
 */
package com.vk.auth.satauth;

import androidx.fragment.app.FragmentActivity;

import com.vk.auth.commonerror.CommonErrorHost;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Single;
import app.ui3.VkErrorMapper;

public interface SatAuthView extends CommonErrorHost {
    FragmentActivity getActivity();

    void setLoading(boolean isLoading);

    void showConfirm(VkErrorMapper.VkError vkError);

    void showErrorCode(Integer num, String str);

    void showToast(String str);

    <T> Single<T> wrapWithSpinner(Single<T> single);

    <T> Observable<T> wrapWithProgress(Observable<T> observable);
}
