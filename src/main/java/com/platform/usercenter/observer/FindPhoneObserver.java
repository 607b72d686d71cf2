/*
 * Runs a phone lookup through PhoneFinder and exposes its outcomes as LiveData; this class is both
 * the finder's listener and its callback. getPhoneLiveData checks a number and answers through
 * phoneLiveEvent. getFindStatus marks resultLiveData as loading and starts the finder after a
 * short delay. Because it observes the lifecycle, onDestroy can drop the pending start and release
 * the finder.
 */
package com.platform.usercenter.observer;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import com.jalrovik.resource.Resource;
import com.jalrovik.findphone.FindPhoneCallback;
import com.jalrovik.findphone.PhoneFinder;
import com.jalrovik.log.Logger2;
import com.platform.usercenter.api.IFindPhone;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;

public class FindPhoneObserver implements DefaultLifecycleObserver, IFindPhone, PhoneFinder.Listener, FindPhoneCallback {


    public final MutableLiveData<Resource<Integer>> resultLiveData = new MutableLiveData<>();

    public final SingleLiveEvent<String> phoneLiveEvent = new SingleLiveEvent<>();

    private final PhoneFinder phoneFinder;

    private String phoneNumber;
    private final WeakHandler handler;

    public FindPhoneObserver(Lifecycle lifecycle) {
        handler = new WeakHandler();
        phoneFinder = new PhoneFinder(this, this);
        lifecycle.addObserver(this);
    }

    @Override
    public MutableLiveData<String> getPhoneLiveData(String msg) {
        phoneNumber = msg;
        phoneFinder.checkPhone(msg);
        return phoneLiveEvent;
    }

    /**
     * Uses postValue because this is marked as running on a worker thread. The failure and error
     * paths differ only in the third argument, 0 or 2.
     */
    @Override
    @WorkerThread
    public void onFindFailed() {
        resultLiveData.postValue(Resource.error(-1, "", 0));
    }

    /**
     * Uses setValue, which LiveData only allows on the main thread. The success value is 3 or 4,
     * chosen by isPosterSuccess.
     */
    @Override
    public void onFindResult(boolean isPosterSuccess) {
        resultLiveData.setValue(
                Resource.success(
                        isPosterSuccess ? 3 : 4));
    }

    @Override
    public void onFindError() {
        resultLiveData.postValue(Resource.error(-1, "", 2));
    }

    @Override
    public void onPhoneInvalid() {
        phoneLiveEvent.setValue(null);

    }

    @Override
    public void onPhoneValid() {
        phoneLiveEvent.setValue(phoneNumber);

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        Logger2.logInfo("FindPhoneObserver", "find phone destroy");
        handler.removeCallbacksAndMessages(null);
        phoneFinder.release();
    }

    /**
     * Returns the same resultLiveData on every call, first set to loading. The start is posted
     * through the handler with a 50 ms delay, so onDestroy can still cancel it.
     */
    @Override
    public MutableLiveData<Resource<Integer>> getFindStatus() {
        resultLiveData.setValue(
                Resource.loading(-1));
        handler.postDelayed(phoneFinder::start, 50L);
        return resultLiveData;
    }
}
