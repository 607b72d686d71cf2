/*
 * Holds the state of a QR-code login session as public fields: the code URL, session id and token,
 * LiveData for the code, and one-shot events for errors and login success. It does no work itself;
 * callers write and observe these fields.
 */
package com.platform.usercenter.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.platform.usercenter.uws.util.SingleLiveData;
import com.platform.usercenter.bus.SingleLiveEvent;

public class QRCodeSessionViewModel extends ViewModel {
    public String qrCodeUrl;
    public String sessionId;
    public String sessionToken;
    public MutableLiveData<String> qrCodeLiveData = new MutableLiveData<>();
    public SingleLiveEvent<Boolean> errorEvent = new SingleLiveEvent<>();
    public SingleLiveData<Boolean> loginSuccessEvent = new SingleLiveData<>();

    QRCodeSessionViewModel() {
    }
}
