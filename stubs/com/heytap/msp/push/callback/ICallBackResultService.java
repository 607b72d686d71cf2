// Stand-in for the callback interface of the vendor push SDK (not served by any registry): the push service's
// answers to registration and settings requests.
package com.heytap.msp.push.callback;

public interface ICallBackResultService {

    void onRegister(int code, String registerId);

    void onUnRegister(int code);

    void onGetPushStatus(int code, int status);

    void onSetPushTime(int code, String pushTime);

    void onGetNotificationStatus(int code, int status);

    void onError(int code, String message);
}
