package cloudagent;

import android.app.Activity;

import com.heytap.cloudsdk.bean.CloudVerifyBusinessParam;
import com.heytap.cloudsdk.bean.CloudVerifyResult;

/**
 * Stands in for the account verify agent of the cloud boot-guide SDK: the host app runs the
 * security verification the SDK asks for and hands back its result.
 */
public interface IAccountVerifyAgent {
    void startVerify(Activity activity, CloudVerifyBusinessParam verifyData, VerifyCallback callBack);

    interface VerifyCallback {
        /** result is null when the verification gave no readable result. */
        void onResult(CloudVerifyResult result);
    }
}
