// Stand-in for Huawei HMS tasks (not served): success callback.
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
