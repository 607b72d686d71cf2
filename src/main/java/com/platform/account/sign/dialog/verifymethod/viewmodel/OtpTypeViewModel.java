/*
 * Holds the state behind an OTP verify-method dialog. getOtpType builds the request from a
 * username, runs the repository call on the network executor and posts the response to a LiveData
 * that the view observes. Two single-event channels carry a selected method and a dismiss request
 * from callers to observers. Every setter uses postValue, so values reach observers on the main
 * thread.
 */
package com.platform.account.sign.dialog.verifymethod.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.platform.account.base.livedata.SingleLiveData;
import com.platform.account.base.thread.AccountAppExecutors;
import com.platform.account.sign.common.bean.LoginRegisterSourceInfo;
import com.platform.account.sign.common.viewmodel.LoginRegisterCommViewModel;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeRequest;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.sign.dialog.verifymethod.repository.OtpTypeRepo;
import com.platform.account.support.newnet.bean.AcNetResponse;

public class OtpTypeViewModel extends LoginRegisterCommViewModel {

    private static final String TAG = "OtpTypeViewModel";
    /**
     * Gets each response just as the repository returns it, null included; nothing here checks
     * success or failure.
     */
    private MutableLiveData<AcNetResponse<AcOtpTypeResponse, Object>> mOtpTypeLiveData = new MutableLiveData<>();
    private SingleLiveData<String> mOnMethodSelectedData = new SingleLiveData<>();
    private SingleLiveData<String> mDismissDialogData = new SingleLiveData<>();
    private OtpTypeRepo mRepo = new OtpTypeRepo();

    public OtpTypeViewModel(@NonNull Application application) {
        super(application);
    }

    public SingleLiveData<String> getDismissDialogData() {
        return mDismissDialogData;
    }

    public SingleLiveData<String> getOnMethodSelectedData() {
        return mOnMethodSelectedData;
    }

    /**
     * Returns at once; the result appears only through getOtpTypeLiveData. The request is built
     * inside the task, so username is captured as given.
     */
    public void getOtpType(final LoginRegisterSourceInfo loginRegSourceInfo, String username) {
        AccountAppExecutors.get().networkThread().execute(() -> {
            AcOtpTypeRequest request = new AcOtpTypeRequest(username);
            AcNetResponse<AcOtpTypeResponse, Object> response = mRepo.getOtpType(loginRegSourceInfo, request);
            // postValue hands the result from the worker thread to the main thread; if two
            // requests finish before the main thread runs, observers see only the later response.
            mOtpTypeLiveData.postValue(response);
        });
    }

    public LiveData<AcNetResponse<AcOtpTypeResponse, Object>> getOtpTypeLiveData() {
        return mOtpTypeLiveData;
    }


    /**
     * Callable from any thread because it posts rather than sets; the dismiss event reaches
     * observers asynchronously.
     */
    public void setDismissDialogData(String data) {
        mDismissDialogData.postValue(data);
    }

    public void setOnMethodSelectedData(String data) {
        mOnMethodSelectedData.postValue(data);
    }
}
