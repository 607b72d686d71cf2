// Stand-in for the wrapper of a cloud face-verification SDK (not served by any registry). The real wrapper starts
// the vendor's face scan and posts its verdict; this host has no face-verification SDK, so a started verification
// answers at once that face verification is not available, and no device meta data can be collected.
package com.usercenter.alifaceverify;

import android.app.Activity;
import android.util.Log;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

public final class AliFaceVerifyWrapper {

    private static final String TAG = "AliFaceVerifyWrapper";

    /** Code the page gets for a failed verification (the code its callers use for failures). */
    public static final String CODE_NOT_AVAILABLE = "9999";
    public static final String MSG_NOT_AVAILABLE = "FACE_VERIFY_NOT_AVAILABLE";

    public static final AliFaceVerifyWrapper INSTANCE = new AliFaceVerifyWrapper();

    private AliFaceVerifyWrapper() {
    }

    /** Starts a verification of the given certify id; the result is posted to the returned LiveData. */
    public LiveData<AliVerifyResult> startFaceVerify(Activity activity, String certifyId) {
        Log.w(TAG, "startFaceVerify: no face-verification SDK on this host, certifyId=" + certifyId);
        MutableLiveData<AliVerifyResult> result = new MutableLiveData<>();
        result.postValue(new AliVerifyResult(CODE_NOT_AVAILABLE, MSG_NOT_AVAILABLE));
        return result;
    }

    /** The device meta data the verification server asks for; none can be collected without the SDK. */
    public String initAliMetaData(Activity activity) {
        Log.w(TAG, "initAliMetaData: no face-verification SDK on this host");
        return "";
    }

    /** The verdict of one verification: the SDK's result code and message. */
    public static final class AliVerifyResult {
        private final String code;
        private final String msg;

        public AliVerifyResult(String code, String msg) {
            this.code = code;
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public String getMsg() {
            return msg;
        }
    }
}
