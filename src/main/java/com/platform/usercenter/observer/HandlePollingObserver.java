package com.platform.usercenter.observer;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.jalrovik.resource.Resource;
import com.jalrovik.log.Logger2;
import com.jalrovik.network.NetworkUtils2;
import com.platform.usercenter.account.R;
import com.platform.usercenter.data.SimCardInfoBean;
import com.platform.usercenter.data.request.OneKeyCheckRandCodeBean;
import com.platform.account.verify.verifysystembasic.utils.WeakHandler;
import com.platform.usercenter.viewmodel.OneKeyViewModel;

/**
 * LiveData that publishes the final one-key login result. Sending the SMS starts a 60 s overall
 * timeout and polls the rand-code check once a second while the server answers with code 1110604.
 */
public class HandlePollingObserver extends LiveData<Resource<OneKeyCheckRandCodeBean.Result>>
        implements DefaultLifecycleObserver, Handler.Callback {
    private static final int MSG_QUERY_POLLING = 840;
    private static final int MSG_DELAY_QUERY_POLLING = 841;
    private final WeakHandler handler = new WeakHandler(this);
    private final Fragment fragment;
    private final OneKeyViewModel oneKeyViewModel;
    /**
     * Held as a single field so every poll re-observes with the same Observer instance.
     */
    private final Observer<Resource<OneKeyCheckRandCodeBean.Result>> resultObserver = this::handlePollingResult;
    private SendSmsObserver smsObserver;
    private String countryCallingCode;
    private String randCode;
    private String bizType;
    private boolean polling;

    public HandlePollingObserver(Fragment fragment, OneKeyViewModel oneKeyViewModel) {
        this.fragment = fragment;
        this.oneKeyViewModel = oneKeyViewModel;
    }

    private void postResult(Resource<OneKeyCheckRandCodeBean.Result> result) {
        setValue(result);
    }

    private void handlePollingResult(Resource<OneKeyCheckRandCodeBean.Result> result) {
        if (!polling) {
            return;
        }
        if (Resource.isSuccess(result.status) && result.data != null) {
            Logger2.info("HandlePollingObserver", "polling success");
            // Both pending messages are cleared before publishing, so the timeout cannot publish a
            // second result.
            stopPolling();
            postResult(result);
        } else if (Resource.isError(result.status)) {
            // Only 1110604 keeps polling; any other error ends polling and is published.
            if (result.code != 1110604) {
                stopPolling();
                postResult(result);
                return;
            }
            Logger2.log("loop query start---------------");
            Message msg = Message.obtain();
            msg.what = MSG_DELAY_QUERY_POLLING;
            // The next poll runs one second later through MSG_DELAY_QUERY_POLLING.
            handler.sendMessageDelayed(msg, 1000);
        }
    }

    private void onSmsResult(String requestKey, Bundle smsResult) {
        boolean status = smsResult.getBoolean("status", false);
        if (!status) {
            postResult(Resource.error(881,
                    fragment.getString(R.string.ac_ui_login_fail), null));
            return;
        }

        polling = true;
        queryPollingStatus();
        Message delayMsg = Message.obtain();
        delayMsg.what = MSG_QUERY_POLLING;
        // Overall timeout: after 60000 ms MSG_QUERY_POLLING publishes a failure with code 840.
        handler.sendMessageDelayed(delayMsg, 60000);
    }

    private void queryPollingStatus() {
        oneKeyViewModel.checkOneKeyRandCode(randCode, countryCallingCode, bizType)
                .observe(fragment, resultObserver);
    }

    private void stopPolling() {
        polling = false;
        handler.removeMessages(MSG_QUERY_POLLING);
        handler.removeMessages(MSG_DELAY_QUERY_POLLING);
    }

    public void sendSmsCode(final SimCardInfoBean result, final String bizType, boolean onlyCloseDialog) {
        if (!NetworkUtils2.isNetworkAvailable(fragment.requireContext())) {
            postResult(Resource.error(624,
                    fragment.getString(R.string.ac_ui_network_status_tips_no_connect), null));
            return;
        }
        randCode = result.mRandCode;
        countryCallingCode = result.mCountryCallingCode;
        this.bizType = bizType;
        // smsObserver is created in onCreate; calling this before the owner reaches CREATED throws
        // a NullPointerException.
        smsObserver.start(result, onlyCloseDialog);
    }


    @Override
    public boolean handleMessage(@NonNull Message msg) {
        switch (msg.what) {
            case MSG_QUERY_POLLING:
                Logger2.info("HandlePollingObserver", "monitorTask execute");
                // The delayed poll is cancelled first so no query starts after the timeout result.
                stopPolling();
                postResult(Resource.error(MSG_QUERY_POLLING, fragment.getString(R.string.ac_ui_login_fail), null));
                break;
            case MSG_DELAY_QUERY_POLLING:
                // Drops duplicate delayed polls so only one query is in flight per tick.
                handler.removeMessages(MSG_DELAY_QUERY_POLLING);
                queryPollingStatus();
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        smsObserver = new SendSmsObserver(fragment);
        owner.getLifecycle().addObserver(smsObserver);
        // The listener is scoped to owner and unregisters when that owner is destroyed.
        fragment.getParentFragmentManager()
                .setFragmentResultListener("sms_result", owner, this::onSmsResult);
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        stopPolling();
        removeObservers(owner);
    }
}
