/*
 * Holds observable state for choosing a verification method: the fetched method types, a link to
 * open, a toast text, the chosen method and a signal to close the panel. It also holds its own
 * CommonHelper repository.
 */
package com.jalrovik.signin.viewmodel;

import android.app.Application;

import com.jalrovik.cloud.CommonHelper;
import androidx.lifecycle.MutableLiveData;
import com.platform.account.sign.util.SingleLiveEvent;
import com.jalrovik.signin4.LoginRegisterViewModel;
import com.platform.account.sign.dialog.verifymethod.bean.AcOtpTypeResponse;
import com.platform.account.support.newnet.bean.AcNetResponse;

public final class OtpTypeViewModel extends LoginRegisterViewModel {
    /**
     * Created empty in the constructor; holds the network response, whose body is an
     * AcOtpTypeResponse.
     */
    public final MutableLiveData<AcNetResponse<AcOtpTypeResponse, Object>> otpTypeResult;
    public final SingleLiveEvent<String> webUrl;
    public final SingleLiveEvent<String> toastMessage;
    /** The verify method picked in the other-methods panel, for example "VOICE". */
    public final SingleLiveEvent<String> otpType = new SingleLiveEvent<>();
    /** Fires when the other-methods panel is to be closed. */
    public final SingleLiveEvent<String> panelDismissEvent = new SingleLiveEvent<>();
    /**
     * Each view model instance creates its own CommonHelper.
     */
    public final CommonHelper repository;

    public OtpTypeViewModel(Application application) {
        super(application);
        this.otpTypeResult = new MutableLiveData<>();
        this.webUrl = new SingleLiveEvent<>();
        this.toastMessage = new SingleLiveEvent<>();
        this.repository = new CommonHelper();
    }
}
