package com.jalrovik.livedata;

import android.os.Looper;

import androidx.lifecycle.MutableLiveData;

import com.jalrovik.teenage.TeenageAuthCallback;
import com.platform.account.verify.teenage.data.TeenageAuthResultData;

/**
 * LiveData that carries the result of a verification flow. The result may be set directly with
 * {@link #setResult}, or this object may be handed to the verification page as its
 * {@link TeenageAuthCallback}; either way the observers receive it on the main thread.
 */
public class ResultLiveData<T> extends MutableLiveData<T> implements TeenageAuthCallback {

    /** Publishes the result: at once on the main thread, posted from any other thread. */
    public void setResult(T result) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            setValue(result);
        } else {
            postValue(result);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onResult(TeenageAuthResultData result) {
        setResult((T) result);
    }
}
