/*
 * LiveData that posts its one value when constructed; create is the only way to obtain one, since
 * the constructor is private.
 */
package com.platform.account.base.livedata;

import androidx.lifecycle.LiveData;

/**
 * 创建时即发布给定值的LiveData。
 *
 */
public class AbsentLiveData<T> extends LiveData<T> {

    private AbsentLiveData(T data) {
        postValue(data);
    }

    public static <T> LiveData<T> create(T data) {
        return new AbsentLiveData<>(data);
    }

}
