/*
 * Runs a PhoneFinder for a given number and turns its callbacks into two one-shot events:
 * resultEvent for loading, success and failure, and textEvent for the number being shown or
 * cleared. startFinding posts loading first, then starts the finder 50 ms later on a WeakHandler.
 * onCleared drops any pending start and releases the finder.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.ViewModel;

import com.jalrovik.findphone.PhoneFinder;
import com.jalrovik.findphone.PhoneFinderListener;
import com.jalrovik.resource.Resource;
import com.platform.usercenter.bus.SingleLiveEvent;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;

public class FindPhoneViewModel extends ViewModel implements PhoneFinder.Callback,
        PhoneFinderListener {

    private final PhoneFinder phoneFinder;
    public final SingleLiveEvent<Resource<Boolean>> resultEvent = new SingleLiveEvent<>();
    public final SingleLiveEvent<String> textEvent = new SingleLiveEvent<>();
    private final WeakHandler handler = new WeakHandler();
    private String phoneNumber;

    public FindPhoneViewModel() {
        phoneFinder = new PhoneFinder(this, this);
    }

    @Override
    public void onFindFailed() {
        // postValue lets this failure arrive from any thread. The success and text callbacks use
        // setValue, so they must run on the main thread.
        resultEvent.postValue(Resource.error(-1, "", false));
    }

    @Override
    public void onFindResult(boolean dataAvailable) {
        resultEvent.setValue(Resource.success(dataAvailable));
    }

    @Override
    public void onFindError() {
        resultEvent.postValue(Resource.error(-1, "", false));
    }

    @Override
    public void onTextCleared() {
        textEvent.setValue(null);
    }

    @Override
    public void onTextShown() {
        textEvent.setValue(phoneNumber);
    }

    public void startFinding() {
        resultEvent.setValue(Resource.loading(false));
        handler.postDelayed(phoneFinder::start, 50L);
    }

    /**
     * The number is also kept here so that onTextShown can emit it.
     */
    public void setPhoneNumber(String uniqueId) {
        this.phoneNumber = uniqueId;
        phoneFinder.setPhoneNumber(uniqueId);
    }

    @Override
    protected void onCleared() {
        handler.removeCallbacksAndMessages(null);
        phoneFinder.release();
    }
}
