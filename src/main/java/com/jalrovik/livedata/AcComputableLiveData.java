package com.jalrovik.livedata;

import androidx.lifecycle.LiveData;

import com.jalrovik.task.ComputeTask;

/**
 * Typed form of {@link ComputeTask}: {@link #compute()} runs on the background pool once the
 * LiveData gets an active observer, and its result is posted to {@link #getLiveData()}.
 */
public abstract class AcComputableLiveData<T> extends ComputeTask {

    @Override
    public abstract T compute();

    @SuppressWarnings("unchecked")
    @Override
    public LiveData<T> getLiveData() {
        return (LiveData<T>) super.getLiveData();
    }
}
